package shark;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.a.a.i_2;

/**
 * The probe reply carries nothing used here, so it is ignored.
 */
final class ProbeCallback implements i_2 {
    final IpStackProbeTask owner;

    ProbeCallback(IpStackProbeTask owner) {
        this.owner = owner;
    }

    @Override
    public final void a(int cmdId, int seq, int retCode, int subCode, JceStruct req) {
        return;
    }
}
