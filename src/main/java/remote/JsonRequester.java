/*
 * Makes one blocking GET to the promo address and reports the outcome through a
 * JsonResponseListener. The whole reply body is read into a UTF-8 string by read. Each call to
 * request ends in exactly one listener call.
 */
package remote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import config.AppLinks;

/**
 * Fetches the promo list JSON on the calling thread, so callers run it from a background thread.
 */
public class JsonRequester {

    public interface JsonResponseListener {
        void onResponse(int responseCode, String responseBodyAsString);

        void onError(int errorCode, String errorBody);
    }

    // A 2xx reply goes to onResponse; any other reply, or -1 with the message when no reply
    // came, to onError.
    public static void request(JsonResponseListener listener) {
        // The body is read before disconnect, because the stream cannot be read once the
        // connection is closed.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(AppLinks.promoUrl()).openConnection();
            int code = conn.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            // For error status codes HttpURLConnection gives the body on the error stream, and
            // getInputStream would throw instead.
            String body = read(ok ? conn.getInputStream() : conn.getErrorStream());
            conn.disconnect();
            if (ok) {
                listener.onResponse(code, body);
            } else {
                listener.onError(code, body);
            }
        } catch (IOException e) {
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null on.
            listener.onError(-1, String.valueOf(e.getMessage()));
        }
    }

    static String read(InputStream in) throws IOException {
        // getErrorStream can return null, for example when no body was sent, so the listener then
        // gets an empty string.
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
