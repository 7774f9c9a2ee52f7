/*
 * Answers push 15081 by asking GuidManager for an immediate channel report that carries the push's
 * matchIpInfo, and returns no reply object.
 */
package shark;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.a.a.ac;
import com.tencent.tmf.a.a.n;

import jce.batch.ConfigPush;

final class PushListener implements n {
    final GuidManager owner;

    PushListener(GuidManager owner) {
        this.owner = owner;
    }

    @Override
    public final ac<Long, Integer, JceStruct> a(int remote, long seq, int cmdId, JceStruct push) {
        if (push == null) {
            return null;
        }

        ConfigPush cpush = (ConfigPush) push;
        owner.reportChannelInfo(true, cpush.matchIpInfo);
        return null;
    }
}
