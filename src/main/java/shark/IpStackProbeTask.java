/*
 * Runs on the provider's handler and sends at most one stack report per probe interval. It stops
 * when offline, when there are no probe servers, when the interval has not passed, or when the
 * local stack code is 1 or 2. Otherwise it sends command 993 with the detected net type.
 */
package shark;

import java.util.List;

final class IpStackProbeTask implements Runnable {
    final IpListProvider owner;

    IpStackProbeTask(IpListProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SharkClient client = owner.network.client;

        if (!client.config.netMonitor.getState().isConnected()) {
            return;
        }

        List<String> host = client.getIpStackServers();
        if ((host == null) || (host.size() == 0)) {
            return;
        }

        if (owner.probeIntervalSec == 0) {
            owner.probeIntervalSec = owner.ipCache.m();
        }

        int interval = owner.probeIntervalSec;
        long curTime = System.currentTimeMillis();
        // interval is in seconds. With 600, a probe 300,000 ms after the last one is skipped.
        if (owner.lastProbeTime != 0
                && curTime - owner.lastProbeTime <= interval * 1000) {
            return;
        }

        int localStackCode = DeviceInfo.getLocalIpStack();
        if (2 == localStackCode || 1 == localStackCode) {
            return;
        }

        // The time is recorded before sending, so even a failed call waits a full interval.
        owner.lastProbeTime = curTime;

        ResultStruct result = new ResultStruct();
        result.code = owner.detectNetType();
        result.message = ("localIPStack=" + localStackCode);

        client.call(993, result, new StatusReply(),
                2560, new ProbeCallback(this));
    }
}
