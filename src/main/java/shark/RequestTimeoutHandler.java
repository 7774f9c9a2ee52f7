/*
 * Fires a request's time limit: invoke in TcpChannel posts message 1 with the cmd in arg1 and the
 * seq in arg2, delayed by the limit, and this ends the session with code -10000017 unless it has
 * already ended.
 */
package shark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RequestTimeoutHandler extends Handler {
    final TcpChannel.RequestSession session;
    final TcpChannel channel;

    RequestTimeoutHandler(TcpChannel.RequestSession session, Looper looper, TcpChannel channel) {
        super(looper);
        this.session = session;
        this.channel = channel;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            int cmdId = message.arg1;
            int seqNo = message.arg2;
            TcpChannel.RequestSession.handleResult(this.session, seqNo, cmdId, -10000017);
        }

    }
}
