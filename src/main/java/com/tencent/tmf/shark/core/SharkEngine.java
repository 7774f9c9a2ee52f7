package com.tencent.tmf.shark.core;

import com.qq.taf.jce.JceStruct;

import java.lang.ref.WeakReference;

/**
 * The network engine behind SharkService: a session with the server, requests answered through a
 * ResponseCallback, and pushes handed to the CommandListener registered for their command.
 */
public interface SharkEngine {

    void init();

    void start();

    void connect();

    void stop();

    String getSessionId();

    WeakReference<RequestHandle> sendRequest(int cmd, JceStruct request, JceStruct response, ResponseCallback listener, long timeout);

    void sendCommand(int cmd, JceStruct template, CommandListener listener);

    CommandListener getResponseListener(int cmd);

    void setCallback(EventCallback callback);
}
