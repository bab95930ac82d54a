package com.facebook.ads;

/** Stand-in for Facebook Audience Network's Ad (the SDK is not served here): an ad the listener is told about. */
public interface Ad {
}
