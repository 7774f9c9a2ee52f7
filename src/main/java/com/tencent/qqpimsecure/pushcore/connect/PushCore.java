/*
 * Keeps a list of listeners and a count of clients. sendRequest passes each request to every
 * listener in the order they were added. onRegister and onUnregister keep the count, which never
 * goes below zero, and release resets both.
 */
package com.tencent.qqpimsecure.pushcore.connect;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The push core of the service process: it hands each client's request on to its listeners. */
public class PushCore {
    /**
     * Copy-on-write, so sendRequest can iterate while other threads add or clear listeners,
     * without ConcurrentModificationException.
     */
    private final List<PushListener> listeners = new CopyOnWriteArrayList<PushListener>();
    private int clientCount;

    public void addListener(PushListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void onRegister() {
        clientCount++;
    }

    public synchronized void onUnregister() {
        if (clientCount > 0) {
            clientCount--;
        }
    }

    public synchronized int getClientCount() {
        return clientCount;
    }

    public void sendRequest(int type, int[] ids, Bundle data, Bundle extra) {
        for (PushListener listener : listeners) {
            listener.onRequest(type, ids, data, extra);
        }
    }

    public synchronized void release() {
        listeners.clear();
        clientCount = 0;
    }
}
