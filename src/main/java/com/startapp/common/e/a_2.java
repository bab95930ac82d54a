package com.startapp.common.e;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Holds one media file's attributes next to a process-wide cookie store. The store stays null
 * until a(Context) has run.
 */
public class a_2 {
	public static CookieManager a;
	// delivery
	public String d;
	// apiFramework
	public String k;
	// type
	public String e;
	// bitrate
	public Integer f;
	// width
	public Integer g;
	// id
	public String c;
	// scalable
	public Boolean i;
	// height
	public Integer h;
	// url
	public String b;
	// maintainAspectRatio
	public Boolean j;
	
	// must call for use
	public static void a(Context context) {
		// Replaces any earlier store. ACCEPT_ALL keeps every cookie, whatever domain set it.
		a = new CookieManager(new b_2(context), CookiePolicy.ACCEPT_ALL);
	}

	// a width or height is valid when it lies in (0, 5000)
	public static boolean a(int i) {
		return (i > 0) && (i < 5000);
	}

    public static void a(HttpURLConnection conn, String urlStr) throws IOException {
		// Does nothing until a(Context) has set the store.
		CookieManager defaultCookieManager = a();
		if (defaultCookieManager != null) {
			// The URI comes from urlStr, not from the connection, so both must name the same
			// address. An unparsable urlStr makes URI.create throw IllegalArgumentException.
			Map<String, List<String>> cookieHeaders = defaultCookieManager.get(URI.create(urlStr), conn.getRequestProperties());
			if (cookieHeaders != null && cookieHeaders.size() > 0) {
				if (cookieHeaders.get("Cookie").size() > 0) {
					conn.addRequestProperty("Cookie", TextUtils.join("; ", cookieHeaders.get("Cookie")));
				}
			}
		}
    }
	
	public String b() {
		return this.b;
	}
	
	public void d(String e) {
		this.e = e;
	}
	
	public void b(String c) {
		this.c = c;
	}
	
	public void a(Integer f) {
		this.f = f;
	}
	
	public void b(Boolean j) {
		this.j = j;
	}
	
	public void a(Boolean i) {
		this.i = i;
	}

	public Integer e() {
		return g;
	}

	public Integer f() {
		return h;
	}

	public String c() {
		return e;
	}

	public void b(Integer g) {
		this.g = g;
	}

	public void c(Integer h) {
		this.h = h;
	}
	
	public void a(String b) {
		this.b = b;
	}
	
	public void e(String k) {
		this.k = k;
	}
	
	public void c(String d) {
		this.d = d;
	}
	
	public Integer d() {
		return f;
	}
	
	public static CookieManager a() {
		return a;
	}

	// valid when the type is set, both dimensions are in range and a url is set
	public boolean g() {
		if (TextUtils.isEmpty(c())) {
			return false;
		}

		Integer height = f();
		Integer width = e();
		// The null checks run first, so intValue() is never called on a null box. Both bounds are
		// exclusive: 1 and 4999 pass, 0 and 5000 fail.
		if ((height == null) || (width == null) || (!a(height.intValue())) || (!a(width.intValue()))) {
			return false;
		}

		if (TextUtils.isEmpty(b())) {
			return false;
		}

		return true;
	}

    @Override
	public String toString() {
		return "MediaFile [url=" + b + ", id=" + c + ", delivery=" + d
				+ ", type=" + e + ", bitrate=" + f + ", width=" + g
				+ ", height=" + h + ", scalable=" + i +
				", maintainAspectRatio=" + j +
				", apiFramework=" + k + "]";
	}
}
