package shark;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends a packet as the body of an HTTP POST to a server, and reads the answer's body. */
public final class HttpSender {

    /** The server answered with an HTTP status other than 200; the status is added to it. */
    public static final int ERR_HTTP_STATUS = -50000000;
    public static final int ERR_HTTP_IO = -51000000;

    public interface Callback {
        void onComplete(int code, byte[] data);
    }

    private HttpSender() {
    }

    /** Runs on the caller's thread; the callback gets 0 and the answer, or an error code. */
    public static void post(String hostPort, byte[] packet, int timeoutMs, Callback callback) {
        HttpURLConnection connection = null;
        int code;
        byte[] data = null;
        try {
            connection = (HttpURLConnection) new URL("http://" + hostPort + "/").openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            out.write(packet);
            out.close();
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                data = body.toByteArray();
                code = 0;
            } else {
                code = ERR_HTTP_STATUS - status;
            }
        } catch (Throwable e) {
            code = com.tencent.tmf.a.a.a_2.a(e.toString(), ERR_HTTP_IO);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        callback.onComplete(code, data);
    }
}
