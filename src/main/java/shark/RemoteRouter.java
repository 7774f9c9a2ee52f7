package shark;

import com.qq.taf.jce.JceStruct;

/**
 * Routes a remote channel's calls to the main channel, the client built without config.remote
 * (the app runs in one process, so that client is here). Calls are marked 4096, so the main
 * client sends them itself.
 */
public final class RemoteRouter {

    /** No main channel has been built. */
    public static final int ERR_NO_MAIN = -10000100;

    private static volatile SharkClient mainClient;

    public RemoteRouter(com.tencent.tmf.a.a.m account, SharkClient client) {
        if (!client.config.remote) {
            mainClient = client;
        }
    }

    public void invoke(int cmdId, JceStruct request, byte[] data, JceStruct response, int flags,
            com.tencent.tmf.shark.core.ResponseCallback callback, long timeout) {
        SharkClient main = mainClient;
        if (main == null) {
            if (callback != null) {
                callback.onResult(0, cmdId, ERR_NO_MAIN, 0, null);
            }
            return;
        }
        main.invoke(android.os.Process.myPid(), cmdId, request, data, response, flags | 4096, callback, timeout);
    }

    public void sendAsync(long id, int cmdId, JceStruct request, com.tencent.tmf.a.a.n callback) {
        SharkClient main = mainClient;
        if (main == null) {
            throw new IllegalStateException("no main channel");
        }
        main.sendAsync(id, cmdId, request, callback);
    }

    public com.tencent.tmf.a.a.n takeResult(int seq) {
        SharkClient main = mainClient;
        return main == null ? null : main.takeResult(seq);
    }
}
