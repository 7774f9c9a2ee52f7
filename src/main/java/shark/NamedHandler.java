package shark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A named handler whose work runs in handleWork; a failure in one message is dropped so that the
 * looper keeps serving the next.
 */
abstract class NamedHandler extends Handler {
    final String name;

    NamedHandler(Looper looper, String name) {
        super(looper);
        this.name = name;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            handleWork(message);
        } catch (Throwable e) {
            Logger.info(name, e);
        }
    }

    public abstract void handleWork(Message message);
}
