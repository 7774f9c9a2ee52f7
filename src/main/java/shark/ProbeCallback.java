/*
 * Receives the reply to the stack probe sent by IpStackProbeTask and ignores every result.
 */
package shark;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.shark.core.ResponseCallback;

final class ProbeCallback implements ResponseCallback {
    final IpStackProbeTask owner;

    ProbeCallback(IpStackProbeTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int cmdId, int seq, int retCode, int subCode, JceStruct req) {
        return;
    }
}
