package shark;

import android.content.Context;

import java.util.List;

/**
 * Sends over HTTP when TCP can't be used: on a pooled thread, to the servers for the task's
 * flags, the next one after a failure.
 */
public final class ConnectionPolicy {

    private final IpListProvider netStatus;

    public ConnectionPolicy(Context context, com.tencent.tmf.a.a.m client, IpListProvider netStatus, SharkNetwork config) {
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
                final int[] result = new int[1];
                final byte[][] answer = new byte[1][];
                for (String host : hosts) {
                    HttpSender.post(host, packet, 15000, new HttpSender.Callback() {
                        @Override
                        public void onComplete(int code, byte[] data) {
                            result[0] = code;
                            answer[0] = data;
                        }
                    });
                    if (result[0] == 0) {
                        break;
                    }
                }
                callback.onComplete(hosts.isEmpty() ? ConnectionManager.ERR_NO_SERVER : result[0], answer[0]);
            }
        }, "shark_http_send");
    }
}
