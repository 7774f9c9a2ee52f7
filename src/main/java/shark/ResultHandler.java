/*
 * Runs on the given looper and passes the message's MessageData id and what value, with the fixed
 * code -11050000, to RequestSession.handleResult.
 */
package shark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResultHandler extends Handler {
    final TcpChannel.RequestSession session;
    final TcpChannel channel;

    ResultHandler(TcpChannel.RequestSession session, Looper looper, TcpChannel channel) {
        super(looper);
        this.session = session;
        this.channel = channel;
    }

    @Override
    public final void handleMessage(Message message) {
        // message.obj must be a RequestSession.MessageData, or the cast throws ClassCastException.
        long id = ((TcpChannel.RequestSession.MessageData)message.obj).id;
        TcpChannel.RequestSession.handleResult(this.session, id, message.what, -11050000);
    }
}
