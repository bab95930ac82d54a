/*
 * Forwards every CookieStore call unchanged to the store of a private java.net.CookieManager
 * created with the object; nothing is written to disk, so the cookies end with the process.
 */
package com.startapp.common.e;

import android.content.Context;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * The cookie store MediaFile.initCookieManager(Context) builds; java.net's in-memory store keeps
 * the cookies.
 */
public class InMemoryCookieStore implements CookieStore {
	/**
	 * Each instance gets its own store, so a second instance starts empty.
	 */
	private final CookieStore store = new CookieManager().getCookieStore();

	/**
	 * The context is accepted but not used.
	 */
	public InMemoryCookieStore(Context context) {
	}

	@Override
	public void add(URI uri, HttpCookie cookie) {
		store.add(uri, cookie);
	}

	@Override
	public List<HttpCookie> get(URI uri) {
		return store.get(uri);
	}

	@Override
	public List<HttpCookie> getCookies() {
		return store.getCookies();
	}

	@Override
	public List<URI> getURIs() {
		return store.getURIs();
	}

	@Override
	public boolean remove(URI uri, HttpCookie cookie) {
		return store.remove(uri, cookie);
	}

	@Override
	public boolean removeAll() {
		return store.removeAll();
	}
}
