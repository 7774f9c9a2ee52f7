/*
 * Adapts a SharkNetwork result callback by forwarding the result code and items to
 * RequestSession.handleResponse for the session it holds.
 */
package shark;

import java.util.ArrayList;

final class ResponseForwarder implements SharkNetwork.ResultCallback {
    final TcpChannel.RequestSession session;

    ResponseForwarder(TcpChannel.RequestSession requestSession) {
        this.session = requestSession;
    }

    @Override
    public final void onResult(int result, ArrayList<PushItem> items) {
        TcpChannel.RequestSession.handleResponse(this.session, result, items);
    }
}
