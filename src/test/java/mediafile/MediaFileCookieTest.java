/*
 * Checks MediaFile's validity rule and its static cookie handling. In these cases validity needs a
 * URL and a height below 5000. addCookies copies stored cookies into a connection's Cookie header
 * only after initCookieManager has set the shared store.
 */
package mediafile;

import static org.junit.Assert.*;

import com.startapp.common.e.MediaFile;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaFileCookieTest {
    private static final String URL_STR = "http://127.0.0.1/";

    @Test
    public void mediaFileNeedsDimensionsBelow5000AndUrl() {
        MediaFile file = new MediaFile();
        file.setType("video/mp4");
        file.setWidth(640);
        file.setHeight(5000);
        file.setUrl(URL_STR + "v.mp4");
        assertFalse(file.isValid());
        file.setHeight(4999);
        assertTrue(file.isValid());
        file.setUrl(null);
        assertFalse(file.isValid());
    }

    @Test
    public void storedCookieReachesConnectionOnceStoreIsSet() throws Exception {
        // The store is static, so it is cleared first, and with no store addCookies must add no
        // header.
        MediaFile.cookieManager = null;
        HttpURLConnection before = (HttpURLConnection) new URL(URL_STR).openConnection();
        MediaFile.addCookies(before, URL_STR);
        assertNull(before.getRequestProperty("Cookie"));

        MediaFile.initCookieManager(RuntimeEnvironment.getApplication());
        // Storing a Set-Cookie reply header for the URI is how a cookie gets into the store that
        // addCookies reads.
        MediaFile.getCookieManager().put(URI.create(URL_STR), Collections.singletonMap("Set-Cookie", Collections.singletonList("k=v")));
        HttpURLConnection conn = (HttpURLConnection) new URL(URL_STR).openConnection();
        MediaFile.addCookies(conn, URL_STR);
        assertEquals("k=v", conn.getRequestProperty("Cookie"));

        MediaFile.getCookieManager().put(URI.create(URL_STR), Collections.singletonMap("Set-Cookie", Collections.singletonList("k2=w")));
        HttpURLConnection two = (HttpURLConnection) new URL(URL_STR).openConnection();
        MediaFile.addCookies(two, URL_STR);
        // Both cookies are sent, joined by "; ". Their order is not fixed, so they are compared as
        // a set.
        assertEquals(Set.of("k=v", "k2=w"), Set.of(two.getRequestProperty("Cookie").split("; ")));
    }
}
