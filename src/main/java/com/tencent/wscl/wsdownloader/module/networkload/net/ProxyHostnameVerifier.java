/*
 * Checks HTTPS host names for requests routed through the APN proxy, delegating every check to the
 * default HttpsURLConnection verifier; the request passed in is stored in owner but not consulted.
 */
package com.tencent.wscl.wsdownloader.module.networkload.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class ProxyHostnameVerifier implements HostnameVerifier {
    final HttpRequest owner;

    ProxyHostnameVerifier(HttpRequest httpRequest) {
        super();
        this.owner = httpRequest;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
