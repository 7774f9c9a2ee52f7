/*
 * Process-wide entry point that queues permission requests for one background executor thread. The
 * first getInstance call creates the unbounded queue and starts the executor, and later calls
 * ignore their context. enqueue only adds to the queue, and the executor takes requests one at a
 * time.
 */
package com.tencent.qqpim.mpermission.mpermission.bridgerequest;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class RequestDispatcher {
    private static volatile RequestDispatcher instance;
    private RequestExecutor executor;
    private final BlockingQueue<PermissionRequest> queue = new LinkedBlockingDeque<>();

    public static RequestDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) {
                    instance = new RequestDispatcher(context);
                }
            }
        }
        return instance;
    }

    private RequestDispatcher(Context context) {
        executor = new RequestExecutor(context, queue);
        executor.start();
    }

    public synchronized final void enqueue(PermissionRequest permissionRequest) {
        queue.add(permissionRequest);
    }
}
