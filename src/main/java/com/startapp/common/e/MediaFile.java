/*
 * Holds the attributes of one media file, read and written through plain setters and getters, plus
 * a static CookieManager that addCookies uses to copy stored cookies onto an outgoing
 * HttpURLConnection. isValid decides whether a file is usable: it needs a type, a url and both
 * dimensions in range. All instances share the one static manager.
 */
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
 * until initCookieManager(Context) has run.
 */
public class MediaFile {
	/**
	 * Public and static, so any code may replace it; getCookieManager reads this same field.
	 */
	public static CookieManager cookieManager;
	public String delivery;
	public String apiFramework;
	public String type;
	public Integer bitrate;
	public Integer width;
	public String id;
	public Boolean scalable;
	public Integer height;
	public String url;
	public Boolean maintainAspectRatio;
	
	// must call for use
	public static void initCookieManager(Context context) {
		// Replaces any earlier store. ACCEPT_ALL keeps every cookie, whatever domain set it.
		cookieManager = new CookieManager(new InMemoryCookieStore(context), CookiePolicy.ACCEPT_ALL);
	}

	// a width or height is valid when it lies in (0, 5000)
	public static boolean isValidDimension(int i) {
		return (i > 0) && (i < 5000);
	}

    public static void addCookies(HttpURLConnection conn, String urlStr) throws IOException {
		// Does nothing until initCookieManager(Context) has set the store.
		CookieManager defaultCookieManager = getCookieManager();
		if (defaultCookieManager != null) {
			// The URI comes from urlStr, not from the connection, so both must name the same
			// address. An unparsable urlStr makes URI.create throw IllegalArgumentException.
			Map<String, List<String>> cookieHeaders = defaultCookieManager.get(URI.create(urlStr), conn.getRequestProperties());
			if (cookieHeaders != null && cookieHeaders.size() > 0) {
				// java.net.CookieManager.get returns a map holding the key "Cookie", whose list is
				// empty when no stored cookie matches; the size check keeps an empty header from
				// being added.
				if (cookieHeaders.get("Cookie").size() > 0) {
					// Joins the matching cookies into one header value, e.g. "a=1; b=2", added
					// next to any Cookie header already set on the connection.
					conn.addRequestProperty("Cookie", TextUtils.join("; ", cookieHeaders.get("Cookie")));
				}
			}
		}
    }
	
	public String getUrl() {
		return this.url;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setBitrate(Integer bitrate) {
		this.bitrate = bitrate;
	}
	
	public void setMaintainAspectRatio(Boolean maintainAspectRatio) {
		this.maintainAspectRatio = maintainAspectRatio;
	}
	
	public void setScalable(Boolean scalable) {
		this.scalable = scalable;
	}

	public Integer getWidth() {
		return width;
	}

	public Integer getHeight() {
		return height;
	}

	public String getType() {
		return type;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setApiFramework(String apiFramework) {
		this.apiFramework = apiFramework;
	}
	
	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}
	
	public Integer getBitrate() {
		return bitrate;
	}
	
	/**
	 * Returns null until initCookieManager has run; addCookies reads the manager through here.
	 */
	public static CookieManager getCookieManager() {
		return cookieManager;
	}

	// valid when the type is set, both dimensions are in range and a url is set
	public boolean isValid() {
		// The checks run in the order type, dimensions, url, and the first one that fails returns
		// false.
		if (TextUtils.isEmpty(getType())) {
			return false;
		}

		Integer height = getHeight();
		Integer width = getWidth();
		// The null checks run first, so intValue() is never called on a null box. Both bounds are
		// exclusive: 1 and 4999 pass, 0 and 5000 fail.
		if ((height == null) || (width == null) || (!isValidDimension(height.intValue())) || (!isValidDimension(width.intValue()))) {
			return false;
		}

		if (TextUtils.isEmpty(getUrl())) {
			return false;
		}

		return true;
	}

    @Override
	public String toString() {
		return "MediaFile [url=" + url + ", id=" + id + ", delivery=" + delivery
				+ ", type=" + type + ", bitrate=" + bitrate + ", width=" + width
				+ ", height=" + height + ", scalable=" + scalable +
				", maintainAspectRatio=" + maintainAspectRatio +
				", apiFramework=" + apiFramework + "]";
	}
}
