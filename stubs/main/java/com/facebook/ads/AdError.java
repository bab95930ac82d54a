package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdError (the SDK is not served here): why a load failed. */
public class AdError {
}
