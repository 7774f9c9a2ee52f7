/*
 * Wraps one HttpURLConnection for a download request and runs it with its own retry, redirect and
 * error-mapping policy. Callers create it with open or duplicate, may call setHeader, then call
 * execute, and afterwards read headers and the body through getContentLength, getTotalLength and
 * getInputStream. Each retry disconnects, reopens a fresh connection for the current url, replays
 * the method, body and headers kept in instance fields, and calls execute again recursively, so
 * the retry, redirect and HTML counters carry over between attempts. Failures surface as
 * NetworkStateException with negative codes or, for bad responses, the HTTP status itself.
 */
package com.tencent.wscl.wsdownloader.module.networkload.net;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.wscl.common.util.DeviceUtil;
import com.tencent.wscl.wsdownloader.module.networkload.error.NetworkStateException;
import com.tencent.wscl.wsdownloader.module.networkload.model.ConnectionType;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class HttpRequest {
    private static final String HTML_JSP = ".jsp";
    private static final String HTML_HTML = ".html";
    private static volatile long lastTimestamp;
    private static volatile String connectTimeSummary;
    /**
     * Connect-time samples shared by all requests; when exactly four are held, execute joins them
     * into connectTimeSummary as first,second pairs separated by '|'.
     */
    private static final ArrayList<Pair<Integer, Long>> connectTimeRecords = new ArrayList<Pair<Integer, Long>>();
    // HTTP connection
    private HttpURLConnection connection;

    // Request url
    private String url;
    // Post data
    private byte[] postBody;
    private String method = METHOD_GET;
    private int responseCode = -1;

    /**
     * Headers set through setHeader, kept so that applyHeaders can replay them on every reopened
     * connection.
     */
    private final Hashtable<String, String> requestHeaders = new Hashtable<String, String>(0);
    /**
     * Allows one extra reopen-and-loop after UnknownHostException once the normal three retries
     * are spent.
     */
    private boolean allowDnsRetry = true;
    /**
     * Redirects followed so far; execute gives up when the old value reaches 3, so at most three
     * redirects are followed.
     */
    private byte redirectCount = 0;
    /**
     * Counts 200 responses with an HTML-like Content-Type; both content checks in execute
     * increment it.
     */
    private byte htmlRetryCount = 0;
    /**
     * One retry budget shared by every failure kind; each check is retryCount++ < 3, so values 0,
     * 1 and 2 allow a retry and the fourth failure throws.
     */
    private byte retryCount = 0;
    /**
     * Connect timeout in milliseconds applied by openConnection; raised to 20000 after a socket
     * timeout so that the retried connection waits longer.
     */
    private int connectTimeout = 10000;

    /**
     * Url endings that mark a redirect target as a page rather than a file; see isPageUrl.
     */
    private final String[] htmlSuffixes = new String[]{HTML_HTML, HTML_JSP};


    /**
     * Request method: GET
     */
    public static final String METHOD_GET = "GET";

    /**
     * Request method: POST
     */
    public static final String METHOD_POST = "POST";

    private HttpRequest(String urlStr) {
        url = urlStr;
    }

    /**
     * Creates a request for the given url and opens its connection.
     */
    public static HttpRequest open(String urlStr) throws NetworkStateException {
        // Rejects a null or empty url with code -24 before any work, and fails with -5 when no
        // network is active, so a returned request has its connection opened.
        if (null == urlStr || urlStr.length() == 0) {
            throw new NetworkStateException(-24, "url is null!");
        }
        HttpRequest connection = new HttpRequest(urlStr);
        ConnectionType type = NetworkUtils.getNetworkType();
        if (ConnectionType.CT_NONE == type) {
            throw new NetworkStateException(-5, "no connecition!");
        }

        connection.openConnection(connection.url);

        return connection;
    }

    /**
     * Builds a fresh request for the same target, taking the url through getUrl so that the
     * connection's current URL wins over the stored string. Method, post body (the same array, not
     * a copy) and headers are carried over; headers go through setHeader so the new request also
     * records them for its own retries.
     */
    public static HttpRequest duplicate(HttpRequest connection) throws NetworkStateException {
        ConnectionType type;
        type = NetworkUtils.getNetworkType();
        HttpRequest newConn = new HttpRequest(connection.getUrl());
        if (ConnectionType.CT_NONE == type) {
            throw new NetworkStateException(-5, "no connection!");
        }

        newConn.openConnection(newConn.url);
        newConn.setMethod(connection.method);
        newConn.postBody = connection.postBody;
        Hashtable<String, String> headers = connection.requestHeaders;
        if (newConn.connection != null && headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                newConn.setHeader(entry.getKey(), entry.getValue());
            }
        }

        return newConn;
    }


    /**
     * Installs a TLS SSLContext built with the default key and trust managers as the default
     * socket factory for later HttpsURLConnections; a failure is only printed, leaving the
     * previous factory in place.
     */
    private static void initSslContext() {
        final String PROTOCOL = "TLS";
        try {
            SSLContext sslContext;

            sslContext = SSLContext.getInstance(PROTOCOL);
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory((sslContext.getSocketFactory()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To init HttpURLConnection
     */
    @SuppressWarnings("deprecation")
    private void openConnection(String urlStr) throws NetworkStateException {
        try {
            URL url = new URL(urlStr);
            // When the APN manager reports a proxy with a non-empty address, traffic goes through
            // an HTTP proxy on port 80, with the address left unresolved rather than looked up
            // here.
            if (ApnManager.isProxy() && !TextUtils.isEmpty(ApnManager.getProxyAddress())) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(ApnManager.getProxyAddress(), 80));
                if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                    // The SSL context is reinstalled before each HTTPS connection is opened, and a
                    // hostname verifier matching the route is attached.
                    initSslContext();
                    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection(proxy);
                    conn.setHostnameVerifier(new ProxyHostnameVerifier(this));
                    connection = conn;
                } else {
                    connection = (HttpURLConnection) url.openConnection(proxy);
                }
            } else {
                if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                    initSslContext();
                    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                    conn.setHostnameVerifier(new DirectHostnameVerifier(this));
                    connection = conn;
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
            }

            // The read timeout is fixed at 30 seconds; the connect timeout comes from the field so
            // that a timeout retry can raise it.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(connectTimeout);
        } catch (IllegalArgumentException e) {
            throw new NetworkStateException(-25, "IllegalArgumentException : " + e.getMessage());
        } catch (SecurityException e) {
            throw new NetworkStateException(-22, "SecurityException: " + e.getMessage());
        } catch (UnsupportedOperationException e) {
            throw new NetworkStateException(-26, "UnsupportedOperationException: " + e.getMessage());
        } catch (IOException e) {
            throw new NetworkStateException(-13, "IOException : " + e.getMessage());
        }
    }

    /**
     * Set one field in header and remember it for later reconnects.
     */
    public final void setHeader(String key, String value) {
        // Null keys or values are ignored, and a header is only recorded when a connection exists,
        // so headers set after disconnect are neither sent nor replayed.
        if (key != null && value != null) {
            if (connection != null) {
                connection.setRequestProperty(key, value);
                requestHeaders.put(key, value);
            }
        }
    }

    /**
     * Set header of http
     *
     * @param headers header of http
     */
    private void applyHeaders(Hashtable<String, String> headers) {
        // Replays stored headers onto a newly opened connection; execute then adds its no-cache
        // and POST defaults on top of them.
        if (headers != null && headers.size() != 0) {
            if (connection != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Set Method.
     * GET and POST are normalized to upper case.
     *
     * @param newMethod request method
     */
    private void setMethod(String newMethod) {
        // Any other method string is stored as given; execute treats every method other than GET
        // as POST.
        method = newMethod;
        if (METHOD_GET.equalsIgnoreCase(newMethod)) {
            method = METHOD_GET;
        } else if (METHOD_POST.equalsIgnoreCase(newMethod)) {
            method = METHOD_POST;
        }
    }


    /**
     * Send the request to server.
     *
     * @return response code from the server.
     */
    public final int execute() {
        // NetworkStateException escapes without being declared
        try {
            // Loops only so that the one-time DNS fallback can rerun the request within this same
            // call; every other path returns, retries recursively or throws.
            while (true) {
                try {
                    // On SDK versions below 8, keep-alive is switched off process-wide before each
                    // attempt.
                    if (DeviceUtil.getSdkVersion() < 8) {
                        System.setProperty("http.keepAlive", "false");
                    }

                    // Caching is disabled and redirects are not followed automatically, so 301 to
                    // 305 responses reach the redirect handling below.
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Pragma", "no-cache");
                    connection.setRequestProperty("Cache-Control", "no-cache");
                    connection.setInstanceFollowRedirects(false);

                    if (METHOD_GET.equalsIgnoreCase(method)) {
                        connection.setRequestMethod(METHOD_GET);
                    } else {
                        connection.setRequestMethod(METHOD_POST);

                        // Accept and Accept-Charset defaults are added only when the caller did
                        // not set Accept.
                        if (!requestHeaders.containsKey("Accept")) {
                            connection.setRequestProperty("Accept", "*/*");
                            connection.setRequestProperty("Accept-Charset", "utf-8");
                        }
                        connection.setDoOutput(true);
                        connection.setDoInput(true);

                        if (postBody != null) {
                            if (!requestHeaders.containsKey("Content-Type")) {
                                connection.setRequestProperty("Content-Type", "application/octet-stream");
                            }

                            // Content-length is set explicitly from the body size; for example, a
                            // 512-byte body sends 512.
                            connection.setRequestProperty("Content-length", postBody.length + "");

                            // Time spent in getOutputStream is taken as this request's connect
                            // time.
                            long startConnect = System.currentTimeMillis();
                            OutputStream outStream = connection.getOutputStream();
                            long connectTimeMillis = System.currentTimeMillis() - startConnect;
                            // Only samples from 1 to 59999 ms are considered, and the summary is
                            // rebuilt only while exactly four records are stored.
                            if (connectTimeMillis > 0 && connectTimeMillis < 60000 && connectTimeRecords.size() <= 4) {
                                synchronized (connectTimeRecords) {
                                    if (4 == connectTimeRecords.size()) {
                                        StringBuilder sb = new StringBuilder();
                                        for (int i = 0; i < connectTimeRecords.size(); i++) {
                                            Pair<Integer, Long> child = connectTimeRecords.get(i);
                                            if (null == child) {
                                                continue;
                                            }
                                            sb.append(child.first).append(',').append(child.second);
                                            if (connectTimeRecords.size() - 1 != i) {
                                                sb.append('|');
                                            }
                                        }
                                        connectTimeSummary = sb.toString();
                                        new StringBuilder("sendRequest() mConnectTimeMillisAll: ").append(connectTimeSummary);
                                    }
                                }
                            }
                            outStream.write(postBody);
                            outStream.flush();
                            outStream.close();
                        }
                    }

                    // getResponseCode sends the request if it has not been sent yet and blocks for
                    // the status line.
                    responseCode = connection.getResponseCode();

                    // If is redirect
                    if (responseCode >= 301
                            && responseCode <= 305) {
                        // Post-increment compares the old value: counts 0, 1 and 2 continue and
                        // the fourth redirect throws -1, which the NetworkStateException handler
                        // below may still retry while retryCount allows.
                        if (redirectCount++ >= 3) {
                            throw new NetworkStateException(-1, "send request max redirecttimes "
                                    + url);
                        }
                        // The new url becomes the target for every later retry and for getUrl.
                        url = getRedirectLocation();
                        // A page target (empty, .html or .jsp) is not fetched; retryCount is set
                        // to 3 first so that the NetworkStateException handler rethrows at once
                        // instead of retrying.
                        if (isPageUrl(url)) {
                            retryCount = 3;
                            throw new NetworkStateException(-2, "sendRequest responseCode:" + responseCode + " url:" + url);
                        } else {
                            // A file target is fetched by reopening to the new url and executing
                            // again.
                            return retry();
                        }
                    }


                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String contentType = getHeaderField("Content-Type");
                        // For a 200 response whose type is HTML, WML, webview HTML or XML, the
                        // request is retried up to three times.
                        if (contentType != null && (contentType.toLowerCase().startsWith("text/html")
                                || contentType.toLowerCase().startsWith("text/vnd.wap.wml")
                                || contentType.toLowerCase().startsWith("text/webviewhtml")
                                || contentType.toLowerCase().startsWith("text/xml"))) {
                            if (htmlRetryCount++ < 3) {
                                return retry();
                            }
                        }

                        // Trace for text/html: three retries bring htmlRetryCount to 3. The next
                        // 200 raises it to 4 in the first check without retrying, then to 5 here,
                        // and throws -2. A text/xml type does not match here, so after its three
                        // retries the 200 is returned.
                        if (!TextUtils.isEmpty(contentType)
                                && (contentType.toLowerCase().indexOf("vnd.wap.wml") != -1 || contentType.toLowerCase().indexOf("text/html") != -1)) {
                            if (htmlRetryCount++ < 3) {
                                return retry();
                            } else {
                                throw new NetworkStateException(-2, "sendRequest responseCode:" + responseCode + " contentType:" + contentType + " url:" + url);
                            }
                        }
                    }
                } catch (UnknownHostException e) {
                    // A DNS failure looks the host up again through getServerIp before each of up
                    // to three retries.
                    if (retryCount++ < 3) {
                        getServerIp();
                        return retry();
                    }

                    // When retries are spent, the connection is rebuilt once and the loop reruns
                    // execute's body in place; clearing the flag limits this to a single time,
                    // after which -16 is thrown.
                    if (allowDnsRetry) {
                        allowDnsRetry = false;
                        disconnect();
                        openConnection(url);
                        if (connection != null) {
                            setMethod(method);
                            if (METHOD_POST.equalsIgnoreCase(method)) {
                                if (postBody != null) {
                                    byte[] bakPod;
                                    bakPod = postBody;
                                    postBody = bakPod;
                                }
                            }

                            applyHeaders(requestHeaders);
                            continue;
                        }
                    }

                    throw new NetworkStateException(-16,
                            "sendRequest UnknownHostException: " + e.getMessage() + " networktype:" + NetworkUtils.getNetworkType());
                } catch (IllegalAccessError e) {
                    if (retryCount++ < 3) {
                        return retry();
                    } else {
                        throw new NetworkStateException(-27,
                                "sendRequest IllegalAccessError: " + e.getMessage());
                    }
                } catch (IllegalStateException e) {
                    if (retryCount++ < 3) {
                        return retry();
                    }
                    throw new NetworkStateException(-25,
                            "sendRequest IllegalStateException: " + e.getMessage());
                } catch (ProtocolException e) {
                    if (retryCount++ < 3) {
                        return retry();
                    }
                    throw new NetworkStateException(-8,
                            "sendRequest ProtocolException: " + e.getMessage());
                } catch (SocketException e) {
                    if (retryCount++ < 3) {
                        return retry();
                    }
                    throw new NetworkStateException(-12,
                            "sendRequest SocketException: " + e.getMessage());
                } catch (SocketTimeoutException e) {
                    // Timeouts raise the connect timeout to 20 seconds before retrying.
                    if (retryCount++ < 3) {
                        connectTimeout = 20000;
                        return retry();
                    }
                    throw new NetworkStateException(-11,
                            "sendRequest SocketTimeoutException" + e.getMessage());
                } catch (NetworkStateException e) {
                    if (retryCount++ < 3) {
                        return retry();
                    } else {
                        e.getMessage();
                        String detail = e.getDetailMessage();
                        // The rethrown exception keeps the original error code and carries its
                        // detail message.
                        throw new NetworkStateException(e.getErrorCode(), "sendRequest NetWorkException: " + detail);
                    }
                } catch (EOFException e) {
                    if (retryCount++ < 3) {
                        return retry();
                    }
                    throw new NetworkStateException(-28,
                            "sendRequest EOFException " + e.getClass().getName() + " : "
                                    + e.getMessage() + (e.getCause() == null ? "" : " cause:" + e.getCause().toString()));
                } catch (Exception e) {
                    if (retryCount++ < 3) {
                        return retry();
                    }
                    throw new NetworkStateException(-17,
                            "sendRequest Exception " + e.getClass().getName() + " : "
                                    + e.getMessage() + (e.getCause() == null ? "" : " cause:" + e.getCause().toString()));
                }

                // Only 200 and 206 count as success; any other status is retried and then thrown
                // with the status itself as the error code.
                if (responseCode != HttpURLConnection.HTTP_OK &&
                        responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    if (retryCount++ < 3) {
                        return retry();
                    }
                    throw new NetworkStateException(responseCode,
                            "sendRequest response code is unnormal: " + responseCode +
                                    " SDK Version:");
                }

                return responseCode;
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked NetworkStateException leave this method without a throws
            // clause; writing throw before the call satisfies the compiler, because the helper
            // never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Tests the url field, which execute has just set to the same value as the argument; an empty
     * argument also counts as a page.
     */
    private boolean isPageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (String suffix : htmlSuffixes) {
                if (this.url.endsWith(suffix)) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Checks the network first (-5 if none), reopens to the current url and replays method and
     * headers; postBody stays in its field, so execute writes it again. The counters in fields
     * bound how deep the recursion into execute goes.
     */
    private int retry() throws NetworkStateException {
        disconnect();
        if (NetworkUtils.getNetworkType() == ConnectionType.CT_NONE) {
            throw new NetworkStateException(-5, "no connecition!");
        }
        openConnection(url);
        setMethod(method);
        if (METHOD_POST.equalsIgnoreCase(method)) {
            if (postBody != null) {
                byte[] bakPod;
                bakPod = postBody;
                postBody = bakPod;
            }
        }
        applyHeaders(requestHeaders);
        return execute();
    }


    /**
     * @return response data
     */
    public final InputStream getInputStream() throws NetworkStateException {
        // Returns null when the connection has been disconnected; I/O errors map to -13 and
        // anything else to -17.
        InputStream is = null;
        try {
            if (connection != null) {
                is = connection.getInputStream();
                return is;
            }
            return null;
        } catch (IOException e) {
            throw new NetworkStateException(-13, "get inputStream: " + e.getMessage());
        } catch (Exception e) {
            throw new NetworkStateException(-17,
                    "get inputStream: " + e.getMessage());
        }
    }

    /**
     * Stays -1 until execute reads a status; afterwards it holds the status of the latest attempt.
     */
    public final int getResponseCode() {
        return responseCode;
    }

    /**
     * Disconnect http connection.
     * The connection is always set to null afterwards.
     */
    public final void disconnect() {
        try {
            if (connection != null) {
                // Errors from disconnect are only printed; getInputStream and getHeaderField then
                // see a null connection and return null.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection = null;
            }
        }
    }

    /**
     * Returns null without a connection; lookup errors map to -17.
     */
    private String getHeaderField(String key) throws NetworkStateException {
        try {
            if (connection != null) {
                return connection.getHeaderField(key);
            }
            return null;
        } catch (Exception e) {
            throw new NetworkStateException(-17, "get header field: " + e.getMessage());
        }
    }

    /**
     * Get the total length
     *
     * @return Returns the total length, or -1 if unknown
     * @throws NetworkStateException if the header cannot be read
     */
    public final long getTotalLength() throws NetworkStateException {
        long length = -1;
        // The total comes from the part after '/' in Content-Range: 'bytes 0-99/1000' splits into
        // two parts and gives 1000. A missing header, a different number of parts or an unparsable
        // total such as '*' leaves -1.
        String value = getHeaderField("Content-Range");
        if (value != null) {
            String[] values = value.split("/");
            if (values != null && values.length == 2) {
                try {
                    length = Long.valueOf(values[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return length;
    }

    /**
     * Get content length
     *
     * @return Returns the content length, or -1 if unknown
     * @throws NetworkStateException if the header cannot be read
     */
    public final long getContentLength() throws NetworkStateException {
        long length = -1;

        // An empty or unparsable value leaves -1; for example, '2048' gives 2048.
        String value = getHeaderField("content-length");

        if (!TextUtils.isEmpty(value)) {
            try {
                length = Long.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return length;
    }

    /**
     * Checks Location, then location. A relative value is resolved against the current connection
     * URL, so 'b.apk' seen on path /d/a resolves to /d/b.apk on the same host. With no header, the
     * current URL is returned; if resolving fails, the raw header value is kept.
     */
    private String getRedirectLocation() {
        String location = null;
        try {
            location = connection.getHeaderField("Location");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (location == null) {
            try {
                location = connection.getHeaderField("location");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (location == null) {
            location = connection.getURL().toString();
        } else {
            try {
                location = new URL(connection.getURL(), location).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return location;
    }

    /**
     * Get request url
     */
    public final String getUrl() {
        // Prefers the connection's current URL and stores it back into the url field; after
        // disconnect, the stored string is returned.
        String newUrl = null;
        if (connection != null) {
            newUrl = connection.getURL().toString();
        }
        if (newUrl != null && newUrl.length() != 0) {
            url = newUrl;
        }
        return url;
    }

    /**
     * Drops any scheme prefix and splits at the first '/': 'host:81/x/y' gives 'host:81' and
     * '/x/y'. With no '/', the path part is empty, and a port stays in the host part.
     */
    private static String[] splitUrl(String urlStr) {
        String[] results = new String[2];
        int pos = urlStr.indexOf("://");
        if (-1 != pos) {
            pos = pos + "://".length();
            urlStr = urlStr.substring(pos);
        }
        pos = urlStr.indexOf("/");
        if (-1 != pos) {
            results[0] = urlStr.substring(0, pos);
            results[1] = urlStr.substring(pos);
        } else {
            results[0] = urlStr;
            results[1] = "";
        }
        return results;
    }

    /**
     * Get server's ip
     */
    public final String getServerIp() {
        // Returns an empty string when url is null or the lookup fails, otherwise the resolved
        // address as text; the lookup is a blocking DNS query.
        if (url == null) {
            return "";
        }
        InetAddress addr = null;
        String host = null;
        if (connection != null) {
            // The host comes from the open connection's URL, else from splitUrl on the stored url.
            host = connection.getURL().getHost();
        } else {
            host = splitUrl(url)[0];
        }

        if ((host == null || host.length() == 0) && connection == null) {
            host = splitUrl(url)[0];
        }

        try {
            addr = InetAddress.getByName(host);
            if (addr != null) {
                return addr.getHostAddress();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
