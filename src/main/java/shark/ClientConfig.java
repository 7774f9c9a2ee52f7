package shark;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.shark.engine.SharkProviderFactory;

/**
 * The settings a SharkClient is built with.
 */
public final class ClientConfig {
    public Context context;
    /** Names this client in the broadcasts between its channels ("k.s.p"). */
    public String channelKey = "";
    public String instanceName = "";
    public String sharkPkg = "";
    public com.tencent.tmf.a.a.m account;
    public SharkProviderFactory providerFactory;
    /** Told when the pushed token changes. */
    public com.tencent.tmf.a.a.m.a_2 tokenListener;
    public int serverType = 0;
    /** The main channel registers the guid and token itself; others ask it by broadcast. */
    public boolean mainChannel = true;
    /** Whether this channel registers the guid and token for the others. */
    public boolean ownsGuid = true;
    public boolean tcpEnabled = true;
    public boolean syncEnabled = true;
    /** Tokens go with the second batch instead of a request of their own. */
    public boolean tokenBatchEnabled = false;
    /** The channel starts on flush() and does not fail tasks on register results. */
    public boolean startOnFlush = false;
    public boolean asyncEnabled = true;
    /** Calls go to the main process (RemoteRouter) instead of this process's channel. */
    public boolean remote = false;
    public int netMode = 0;
    public int secretVersion = 1;
    /** Appended to the guid when it is sent. */
    public String idSuffix = "";
    public final ConnectOptions connectOptions = new ConnectOptions();
    public final NetMonitor netMonitor = new NetMonitor();

    public static final class ConnectOptions {
        /** Tries the second host list in parallel, secondConnectDelayMs after the first. */
        public boolean parallelEnabled = false;
        public long secondConnectDelayMs = 2000L;
        public boolean networkCheckEnabled = false;
    }

    /** Reads whether the device has a network now. */
    public final class NetMonitor {
        public NetState getState() {
            NetworkInfo info = null;
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                info = manager.getActiveNetworkInfo();
            } catch (Throwable e) {
            }
            return new NetState(info != null && info.isConnected());
        }
    }

    public static final class NetState {
        private final boolean connected;

        NetState(boolean connected) {
            this.connected = connected;
        }

        public boolean isConnected() {
            return connected;
        }
    }
}
