/*
 * Carries a single int under JCE tag 0, which is always written and read back as optional with the
 * current value as default.
 */
package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Push 10171: the interval of the IP stack probe.
 */
public final class DnsConfigPush extends JceStruct {
    /**
     * On a new instance, an absent tag leaves this at 0.
     */
    public int probeIntervalSec = 0;

    public DnsConfigPush() {
    }

    @Override
    public JceStruct newInit() {
        return new DnsConfigPush();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(probeIntervalSec, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        probeIntervalSec = in.read(probeIntervalSec, 0, false);
    }
}
