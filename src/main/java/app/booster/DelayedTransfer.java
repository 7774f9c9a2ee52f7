/*
 * Retry step that PushServiceConnection.send queues one second after it starts or waits on a bind.
 * It clears the binding flag, then reports status 84 if the service has still not connected, or
 * otherwise hands the payload to transferData.
 */
package app.booster;

import com.tencent.ep.booster.control.BoosterDebug;

final class DelayedTransfer implements Runnable {
    final PushServiceConnection owner;
    final int needCallback;
    final BoosterTask request;
    final byte[] sendData;
    final int step;

    DelayedTransfer(PushServiceConnection owner, int needCallback, BoosterTask request, byte[] sendData, int step) {
        this.owner = owner;
        this.needCallback = needCallback;
        this.request = request;
        this.sendData = sendData;
        this.step = step;
    }

    @Override
    public final void run() {
        owner.binding.set(false);// 取消状态
        try {
            // Status 84 is sent only when the caller asked for a callback; otherwise the payload
            // is dropped without any report.
            if (owner.pushService == null) {
                if (needCallback == 1) {
                    request.setStatus(84, "host not register service");
                    ResponseAppender responseAppender = PushServiceConnection.newResponseAppender(request);
                    BoosterHelper.sendResponse(request, responseAppender);
                }
                return;
            }
            owner.transferData(sendData, step, request, needCallback);
        } catch (final Throwable e) {
            BoosterDebug.rethrowIfDebug(e);
        }
        return;
    }
}
