package shark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler {
    final TcpChannel.RequestSession session;
    final TcpChannel channel;

    MessageHandler(TcpChannel.RequestSession session, Looper looper, TcpChannel channel) {
        super(looper);
        this.session = session;
        this.channel = channel;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            int arg1 = message.arg1;
            int arg2 = message.arg2;
            TcpChannel.RequestSession.handleResult(this.session, arg2, arg1, -10000017);
        }

    }
}
