/*
 * Fronts one networking instance. It owns a TcpChannel, a RemoteRouter and a RequestTracker, all
 * built from one ClientConfig, and routes calls and async sends to the channel or the router by
 * config.remote. It also reports the server and host lists that config.account keeps for
 * config.serverType, and lazily creates the HandlerThreads for its Looper and its two callback
 * queues. The constructor sets the SocketRegistry provider those threads come from, so it must run
 * first.
 */
package shark;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class SharkClient {
    /**
     * Static, so every constructor appends to one shared value: clients named a and b leave it as
     * SharkImpl-a-b.
     */
    private static String TAG = "SharkImpl";
    public ClientConfig config;
    private TcpChannel channel;
    private RequestTracker statReporter;
    private boolean active = true;
    private boolean ready = true;
    /**
     * Each is created on first use, under this object's lock, by getLooper, postCallback and
     * postOuterCallback respectively.
     */
    private Looper looper = null;
    private Handler handler = null;
    private Handler outerHandler = null;
    private RemoteRouter remoteRouter;
    private com.tencent.tmf.shark.core.Cryptor cipher;

    /**
     * The provider is set before the channel, the router and the tracker are built, so a later
     * SocketRegistry.getImpl call, such as one from ThreadUtils.createThread, finds it.
     */
    public SharkClient(ClientConfig options) {
        TAG += "-" + options.instanceName;
        SocketRegistry.setProvider(options.providerFactory);
        this.config = options;
        config.account.a(config.tokenListener);
        this.cipher = com.tencent.shark.engine.CryptoProvider.getInstance();
        this.channel = new TcpChannel(options.context, options.account, this);
        this.remoteRouter = new RemoteRouter(options.account, this);
        this.statReporter = new RequestTracker(options.account, this);
    }

    /**
     * Example: channelKey p and instanceName main give p-main.
     */
    public String getIdent() {
        return config.channelKey + "-" + config.instanceName;
    }

    public RequestTracker getStatReporter() {
        return statReporter;
    }

    /**
     * The server getters share one shape: they take a source from config.account.c() and then the
     * list it keeps for config.serverType. That list comes from c here, from d for the IPv4
     * defaults, from g and e for IPv6, and from f for the IP stack.
     */
    public List<String> getIpv4Servers() {
        com.tencent.tmf.a.a.y source = config.account.c();
        IpListProvider.getIpStackType();
        return source.c(config.serverType);
    }

    /**
     * Unlike the server getters, the host getters pass the current IP stack type to the source
     * along with the server type.
     */
    public List<String> getIpv4Hosts() {
        return config.account.c().a(config.serverType, IpListProvider.getIpStackType());
    }

    public List<String> getIpv4DefaultServers() {
        com.tencent.tmf.a.a.y source = config.account.c();
        IpListProvider.getIpStackType();
        return source.d(config.serverType);
    }

    /**
     * The local list is always empty, so this always returns getIpv4DefaultServers().
     */
    public List<String> getIpv4AltHosts() {
        IpListProvider.getIpStackType();
        List<String> list = new ArrayList<>();
        return list.size() == 0 ? getIpv4DefaultServers() : list;
    }

    public List<String> getIpv6Servers() {
        com.tencent.tmf.a.a.y source = config.account.c();
        IpListProvider.getIpStackType();
        return source.g(config.serverType);
    }

    public List<String> getIpv6DefaultServers() {
        com.tencent.tmf.a.a.y source = config.account.c();
        IpListProvider.getIpStackType();
        return source.e(config.serverType);
    }

    public List<String> getIpv6Hosts() {
        return config.account.c().b(config.serverType, IpListProvider.getIpStackType());
    }

    public List<String> getIpStackServers() {
        com.tencent.tmf.a.a.y source = config.account.c();
        IpListProvider.getIpStackType();
        return source.f(config.serverType);
    }

    /**
     * As in getIpv4AltHosts, the empty list makes this always fall back, here to
     * getIpStackServers().
     */
    public List<String> getIpv6AltHosts() {
        IpListProvider.getIpStackType();
        List<String> list = new ArrayList<>();
        return list.size() == 0 ? getIpStackServers() : list;
    }

    public com.tencent.tmf.shark.core.Cryptor getCipher() {
        return cipher;
    }

    /**
     * Only the channel is reset; remoteRouter is not called.
     */
    public void refreshRouter() {
        channel.reset();
    }

    /**
     * Shortcut for invoke from this process: the caller pid is our own, there is no raw data and
     * the timeout is 60000.
     */
    public WeakReference<com.tencent.tmf.shark.core.RequestHandle> call(int cmd, JceStruct request, JceStruct response, int flags, com.tencent.tmf.shark.core.ResponseCallback callback) {
        return invoke(android.os.Process.myPid(), cmd, request, null, response, flags, callback, 60000);
    }

    public WeakReference<com.tencent.tmf.shark.core.RequestHandle> invoke(int callerPid, int cmdId, JceStruct request, byte[] data, JceStruct response, int flags, com.tencent.tmf.shark.core.ResponseCallback callback, long timeout) {
        String api = null;
        // api is read only from a request of type ab. An exception while reaching b.d, such as one
        // from a null b, leaves api null.
        if (request != null && request instanceof com.tencent.tmf.a.a.ab) {
            try {
                api = ((com.tencent.tmf.a.a.ab) request).b.d;
            } catch (Exception ignored) {
            }
        }
        new StringBuilder()
                .append(" cmdId: ").append(cmdId)
                .append(" apiName: ").append(api)
                .append(" callerIdent: 1 myPid: ").append(android.os.Process.myPid())
                .append(", call from pid: ").append(callerPid)
                .append(" ipcSeqNo: ").append(0)
                .append(" flag: ").append(flags)
                .append(" callBackTimeout: ").append(timeout);
        WeakReference<com.tencent.tmf.shark.core.RequestHandle> result;
        // With config.remote set, calls go to the remote router unless flag 4096 is present. That path
        // returns null instead of a reference.
        if (config.remote && !SocketRegistry.hasFlag(flags, 4096)) {
            result = null;
            remoteRouter.invoke(cmdId, request, data, response, flags, callback, timeout);
        } else {
            result = channel.invoke(callerPid, cmdId, request, data, response, flags, callback, timeout);
        }
        return result;
    }

    /**
     * Both paths are keyed on config.remote. Exceptions from the remote router are discarded here.
     */
    public void sendAsync(long id, int cmdId, JceStruct request, com.tencent.tmf.a.a.n callback) {
        if (!config.remote) {
            channel.sendAsync(id, cmdId, request, callback);
        } else {
            try {
                remoteRouter.sendAsync(id, cmdId, request, callback);
            } catch (Exception ignored) {
            }
        }
    }

    public com.tencent.tmf.a.a.n takeResult(int seq) {
        // Must pick the same path as sendAsync, both keyed on config.remote, so a result is taken from
        // where it was queued.
        return !config.remote ? channel.takeResult(seq) : remoteRouter.takeResult(seq);
    }

    /**
     * Does nothing unless config.asyncEnabled is set. It always uses the channel with id 0, whatever config.remote
     * is.
     */
    public void sendAsyncTo(int cmd, JceStruct request, com.tencent.tmf.a.a.n callback) {
        if (!config.asyncEnabled) {
            return;
        }
        channel.sendAsync(0, cmd, request, callback);
    }

    /** Hands the pushes of cmd, read into template's type, to listener. */
    public void registerPush(int cmd, JceStruct template, com.tencent.tmf.a.a.n listener) {
        channel.registerPush(cmd, template, listener);
    }

    /**
     * Connection state and the event listener both belong to the channel, not to the remote
     * router.
     */
    public boolean isConnected() {
        return channel.isConnected();
    }

    public void setListener(com.tencent.tmf.shark.core.EventCallback listener) {
        channel.bindListener(listener);
    }

    public void flush() {
        // The channel is started only when config.startOnFlush is set.
        if (config.startOnFlush) {
            channel.start();
        }
    }

    /**
     * HandlerThread.getLooper waits until the new thread has prepared its Looper. Holding this
     * object's lock means that concurrent first calls create only one thread.
     */
    public Looper getLooper() {
        synchronized (this) {
            if (looper == null) {
                final HandlerThread thread = ThreadUtils.createThread("Shark-Looper-" + config.instanceName, -1);
                thread.start();
                looper = thread.getLooper();
            }
            return looper;
        }
    }

    /**
     * The first call starts a dedicated thread. Every later callback is posted to the same
     * Handler, so callbacks run one at a time in posting order.
     */
    public void postCallback(Runnable callback) {
        synchronized (this) {
            if (handler == null) {
                final HandlerThread thread = ThreadUtils.createThread("Shark-Callback-Queue-" + config.instanceName, -1);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
        handler.post(callback);
    }

    /**
     * Uses a thread of its own, separate from postCallback's, so work on one queue never waits
     * behind work on the other.
     */
    public void postOuterCallback(Runnable callback) {
        synchronized (this) {
            if (outerHandler == null) {
                final HandlerThread thread = ThreadUtils.createThread("Shark-Callback-Queue-Outer-" + config.instanceName, -1);
                thread.start();
                outerHandler = new Handler(thread.getLooper());
            }
        }
        outerHandler.post(callback);
    }

    public void enable() {
        active = true;
    }

    public boolean isEnabled() {
        return active;
    }

    public void enableAuto() {
        ready = true;
    }

    public boolean isAutoEnabled() {
        return ready;
    }

}
