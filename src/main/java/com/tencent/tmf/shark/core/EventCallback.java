package com.tencent.tmf.shark.core;

/**
 * Engine events: the outcome of registering with the server. retCode 0 comes with the session id
 * (the guid) the server gave; otherwise sessionId is empty.
 */
public interface EventCallback {

    void onSessionResult(int retCode, String sessionId);
}
