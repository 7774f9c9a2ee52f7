/*
 * Worker thread that runs queued permission requests one after another. It blocks on the queue,
 * launches BridgeActivity for the request it took, then waits on its own monitor. When the
 * callback broadcast reaches onCallback, that method runs the request's callback and notifies the
 * loop. The same monitor guards currentRequest, which the worker thread and the receiver's thread
 * share.
 */
package com.tencent.qqpim.mpermission.mpermission.bridgerequest;

import android.content.Context;

import com.tencent.qqpim.mpermission.log.LogUtil;

import java.util.concurrent.BlockingQueue;

/**
 * 请求执行器类
 */
public class RequestExecutor extends Thread implements BridgeCallbackBroadcastReceiver.ReceiverCallback {
    private static final String TAG = "h";

    private PermissionRequest currentRequest;
    private Context context;
    private BlockingQueue<PermissionRequest> queue;
    private BridgeCallbackBroadcastReceiver receiver;

    public RequestExecutor(Context context, BlockingQueue<PermissionRequest> queue) {
        LogUtil.error("RequestExecutor");
        this.queue = queue;
        // The receiver is registered in the constructor, before the thread is started, so it is
        // already listening when the first activity finishes.
        receiver = new BridgeCallbackBroadcastReceiver(context, this);
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        LogUtil.warn("run");
        while (true) {
            synchronized (this) {
                try {
                    currentRequest = queue.take();
                    LogUtil.warn("take");
                } catch (InterruptedException e) {
                    // An interrupt while waiting for a request just retries the take.
                    continue;
                }

                BridgeActivity.start(this.context, currentRequest.getPermissions(), currentRequest.getGuideType());
                try {
                    // 等待 BridgeActivity 结束时的回调广播
                    LogUtil.error("wait");

                    // wait releases the monitor so onCallback can enter. An interrupt also ends
                    // the wait, and the loop moves on to the next request.
                    wait();
                } catch (InterruptedException e) {
                    LogUtil.warn(e.getMessage());
                }
            }
        }
    }

    @Override
    public final void onCallback() {
        synchronized (this) {
            LogUtil.warn("onBridgeCallback");
            if (currentRequest != null && currentRequest.getCallback() != null) {
                currentRequest.getCallback().onComplete();
            }
            notify();
        }
    }
}
