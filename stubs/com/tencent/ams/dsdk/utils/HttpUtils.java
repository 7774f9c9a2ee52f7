// Stand-in for the maker's ad SDK (AMS), not served: HttpUtils, only what the project calls: JSON
// over HTTP with retries, through HttpURLConnection; any failure answers null.
package com.tencent.ams.dsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public static String getHttpJson(String url, int timeout, int maxRetryTimes) {
        return request(url, null, timeout, maxRetryTimes);
    }

    public static String postHttpJson(String url, byte[] body, int timeout, int maxRetryTimes) {
        return request(url, body == null ? new byte[0] : body, timeout, maxRetryTimes);
    }

    private static String request(String url, byte[] body, int timeout, int maxRetryTimes) {
        for (int i = 0; i <= Math.max(0, maxRetryTimes); i++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                if (body != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    continue;
                }
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                    return buf.toString("UTF-8");
                }
            } catch (Exception e) {
                DLog.w("HttpUtils", "request failed: " + url, e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return null;
    }
}
