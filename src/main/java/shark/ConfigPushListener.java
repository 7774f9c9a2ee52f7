/*
 * Handles two server pushes for IpListProvider. Command 10162 carries IPv4 and IPv6 server lists,
 * which are written into the owner's ipCache under a network-specific key and announced by a
 * broadcast limited to this package. Command 10171 carries a probe interval, and a stack probe is
 * scheduled after it. Only the list push returns a reply object; every other path returns null.
 */
package shark;

import android.content.Context;
import android.content.Intent;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.a.a.ac;
import com.tencent.tmf.a.a.n;

import java.util.List;

import jce.iplist.IpListPush;
import jce.iplist.IpListReply;

final class ConfigPushListener implements n {
    final int cmdId;

    final IpListProvider owner;

    ConfigPushListener(IpListProvider owner) {
        this.owner = owner;
        // Must match the command IpListProvider registers this listener for with the IpListPush
        // template.
        this.cmdId = 10162;
    }

    @Override
    public final ac<Long, Integer, JceStruct> a(int dwRemote, long dwUIN, int cmd, JceStruct req) {
        if (req == null) {
            return null;
        }
        if (cmd == this.cmdId) {
            IpListPush push = (IpListPush) req;
            if ((push != null) && ((push instanceof IpListPush))) {
                // A push with seqNo and ttl both 0 and both lists null or empty is neither cached
                // nor broadcast, but it is still acknowledged below.
                if ((push.seqNo != 0) || (push.ttlSeconds != 0) || ((push.ipList != null) && (push.ipList.size() != 0)) || ((push.ipv6List != null) && (push.ipv6List.size() != 0)))
                {
                    // ttl is in seconds, so ttlSeconds 3600 gives an expiry 3,600,000 ms after
                    // now. Both lists share this expiry.
                    long expire = System.currentTimeMillis() + push.ttlSeconds * 1000L;

                    List<String> config = com.tencent.tmf.a.a.b_2.a(push.ipList, false);
                    List<String> configipv6 = com.tencent.tmf.a.a.b_2.a(push.ipv6List, false);
                    com.tencent.tmf.a.a.b_2 ipListEntry = new com.tencent.tmf.a.a.b_2(expire, config);
                    com.tencent.tmf.a.a.b_2 ipListEntryipv6 = new com.tencent.tmf.a.a.b_2(expire, configipv6);

                    int netType = NetUtil.getNetType(this.owner.context);
                    int pushNetType = push.netType;
                    // Entries go under the key for the push's own network type, so a push for
                    // another network fills that network's slot. The _ipv6 suffix matches the
                    // lookup in fillHosts.
                    if (pushNetType == netType) {
                        String key = owner.getCurrentCacheKey();
                        owner.ipCache.a(key, ipListEntry.a, ipListEntry.b);
                        owner.ipCache.a(key + "_ipv6", ipListEntryipv6.a, ipListEntryipv6.b);
                    } else {
                        String key = owner.buildCacheKeyFor(pushNetType);
                        owner.ipCache.a(key, ipListEntry.a, ipListEntry.b);
                        owner.ipCache.a(key + "_ipv6", ipListEntryipv6.a, ipListEntryipv6.b);
                    }
                    Context context = owner.context;
                    // A failed broadcast is swallowed, so the lists stay cached and the reply is
                    // still returned.
                    try {
                        Intent intent = new Intent("a.ip.l.p");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("sharkPkg", owner.network.client.config.sharkPkg);
                        intent.putExtra("instanceName", owner.network.client.config.instanceName);
                        context.sendBroadcast(intent, com.tencent.tmf.a.a.w.d());
                    } catch (Throwable e) {
                    }
                }
            }
            IpListReply rsp = new IpListReply();
            // The reply echoes the push's seqNo with code 161, whether or not anything was stored.
            rsp.seqNo = push.seqNo;
            return new ac<Long, Integer, JceStruct>(Long.valueOf(dwUIN), Integer.valueOf(161), rsp);
        }
        if (cmd == 10171) {
            DnsConfigPush push = (DnsConfigPush) req;
            // A zero or negative interval is ignored, but the probe is still scheduled.
            if (push.probeIntervalSec > 0) {
                owner.probeIntervalSec = push.probeIntervalSec;
                owner.ipCache.b(push.probeIntervalSec);
            }
            owner.scheduleProbe();
        }
        return null;
    }
}
