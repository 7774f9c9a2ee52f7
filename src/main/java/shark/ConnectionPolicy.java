package shark;

import android.content.Context;

import java.util.List;

/**
 * Sends over HTTP when TCP can't be used: on a pooled thread, to the servers for the task's
 * flags, the next one after a failure.
 */
public final class ConnectionPolicy {

    private final IpListProvider netStatus;

    public ConnectionPolicy(Context context, com.tencent.tmf.a.a.m account, IpListProvider netStatus, SharkNetwork network) {
        this.netStatus = netStatus;
    }

    public void send(final SharkNetwork.SendTask task, final byte[] packet, final HttpSender.Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                List<String> hosts;
                try {
                    hosts = netStatus.getHostIps(task.flags);
                } catch (IndexOutOfBoundsException e) {
                    // no server set
                    callback.onComplete(ConnectionManager.ERR_NO_SERVER, null);
                    return;
                }
                if (hosts.isEmpty()) {
                    callback.onComplete(ConnectionManager.ERR_NO_SERVER, null);
                    return;
                }
                // the first server; the next takes over from the one before when it fails
                tryHost(hosts, 0, packet, callback);
            }
        }, "shark_http_send");
    }

    private static void tryHost(final List<String> hosts, final int index, final byte[] packet, final HttpSender.Callback callback) {
        HttpSender.post(hosts.get(index), packet, 15000, new HttpSender.Callback() {
            @Override
            public void onComplete(int code, byte[] data) {
                if (code != 0 && index + 1 < hosts.size()) {
                    tryHost(hosts, index + 1, packet, callback);
                } else {
                    callback.onComplete(code, data);
                }
            }
        });
    }
}
