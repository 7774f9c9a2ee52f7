/*
 * A SimpleResponseCallback subclass whose onFinish ignores all its arguments, so any response
 * delivered through it is dropped.
 */
package shark;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.core.api.SimpleResponseCallback;

final class EmptyCallbackAdapter extends SimpleResponseCallback {
    final TcpChannel channel;

    EmptyCallbackAdapter(TcpChannel channel) {
       this.channel = channel;
    }

    @Override
    public final void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
    }
}
