/*
 * Runs on the given Looper and turns a message with what 1 into a Dispatcher.notifyReady call;
 * every other message is ignored.
 */
package shark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ReadyHandler extends Handler {
    final Dispatcher owner;

    ReadyHandler(Dispatcher owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Dispatcher.notifyReady(owner);
        }
    }
}
