package gif;

import static org.junit.Assert.*;

import com.startapp.common.e.a_2;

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
        a_2 file = new a_2();
        file.d("video/mp4");
        file.b(Integer.valueOf(640));
        file.c(Integer.valueOf(5000));
        file.a(URL_STR + "v.mp4");
        assertFalse(file.g());
        file.c(Integer.valueOf(4999));
        assertTrue(file.g());
        file.a((String) null);
        assertFalse(file.g());
    }

    @Test
    public void storedCookieReachesConnectionOnceStoreIsSet() throws Exception {
        a_2.a = null;
        HttpURLConnection before = (HttpURLConnection) new URL(URL_STR).openConnection();
        a_2.a(before, URL_STR);
        assertNull(before.getRequestProperty("Cookie"));

        a_2.a(RuntimeEnvironment.getApplication());
        a_2.a().put(URI.create(URL_STR), Collections.singletonMap("Set-Cookie", Collections.singletonList("k=v")));
        HttpURLConnection conn = (HttpURLConnection) new URL(URL_STR).openConnection();
        a_2.a(conn, URL_STR);
        assertEquals("k=v", conn.getRequestProperty("Cookie"));

        a_2.a().put(URI.create(URL_STR), Collections.singletonMap("Set-Cookie", Collections.singletonList("k2=w")));
        HttpURLConnection two = (HttpURLConnection) new URL(URL_STR).openConnection();
        a_2.a(two, URL_STR);
        assertEquals(Set.of("k=v", "k2=w"), Set.of(two.getRequestProperty("Cookie").split("; ")));
    }
}
