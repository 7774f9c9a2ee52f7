package shark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler2 extends Handler {
    final Dispatcher owner;

    MessageHandler2(Dispatcher owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is handled. All other messages are ignored.
        if (msg.what == 1) {
            Dispatcher.access$2100(owner);
        }
    }
}
