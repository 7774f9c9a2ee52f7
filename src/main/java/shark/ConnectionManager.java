package shark;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The TCP connection to the server. Packets go as a 4-byte length and the packet; every packet
 * read is handed to the send callback, which matches it to its task. Sends run in order on one
 * thread, which connects first when there is no connection; a task that can't be written is
 * handed back to the TcpListener (the sender then tries HTTP).
 */
public final class ConnectionManager {

    /** No server address is set. */
    public static final int ERR_NO_SERVER = -40000001;
    /** Writing the packet failed. */
    public static final int ERR_WRITE = -40000002;

    public interface TcpListener {
        void onSendFailed(SharkNetwork.SendTask task, int code);
    }

    private final com.tencent.tmf.a.a.m account;
    private final IpListProvider netStatus;
    private final NetworkSender.SendCallback listener;
    private final TcpListener tcpListener;
    private final SharkNetwork network;
    private final Handler sendHandler;
    private volatile Socket socket;
    private DataOutputStream out;

    public ConnectionManager(com.tencent.tmf.a.a.m account, IpListProvider netStatus, NetworkSender.SendCallback listener, TcpListener tcpListener, SharkNetwork network) {
        this.account = account;
        this.netStatus = netStatus;
        this.listener = listener;
        this.tcpListener = tcpListener;
        this.network = network;
        HandlerThread thread = ThreadUtils.createThread("Shark-Tcp-Send", -1);
        thread.start();
        this.sendHandler = new Handler(thread.getLooper());
    }

    public boolean isConnected() {
        Socket current = socket;
        return current != null && current.isConnected() && !current.isClosed();
    }

    public void send(final SharkNetwork.SendTask task) {
        sendHandler.post(new Runnable() {
            @Override
            public void run() {
                write(task);
            }
        });
    }

    /** Goes ahead of the sends already queued. */
    public void sendImmediately(final SharkNetwork.SendTask task) {
        sendHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                write(task);
            }
        });
    }

    /** HTTP got through, so the network is there: the TCP connection is opened again for the next sends. */
    public void onHttpSucceeded() {
        sendHandler.post(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    /** A connect answer with a non-zero code asks the client to drop the connection; there is no reply. */
    static com.tencent.tmf.a.a.ac<Long, Integer, com.qq.taf.jce.JceStruct> handleConnectResponse(ConnectionManager owner, long handle, protocol.jce.ConnectResponse response) {
        if (response.retCode != 0) {
            owner.close();
        }
        return null;
    }

    /** Runs on the send thread. */
    private int connect() {
        if (isConnected()) {
            return 0;
        }
        List<String> first = new ArrayList<String>();
        List<String> second = new ArrayList<String>();
        netStatus.fillHosts(first, second);
        if (first.isEmpty()) {
            return ERR_NO_SERVER;
        }
        ParallelTcpConnector connector = new ParallelTcpConnector(network, netStatus);
        int code = connector.connect(first, second);
        if (code != 0 || connector.socket == null) {
            return code == 0 ? ERR_WRITE : code;
        }
        final Socket connected = connector.socket;
        SocketRegistry.register(connected);
        socket = connected;
        out = connector.outStream;
        final DataInputStream in = connector.inStream;
        Thread reader = new Thread("Shark-Tcp-Read") {
            @Override
            public void run() {
                read(connected, in);
            }
        };
        reader.setDaemon(true);
        reader.start();
        return 0;
    }

    private void read(Socket connected, DataInputStream in) {
        try {
            while (true) {
                int length = in.readInt();
                byte[] packet = new byte[length];
                in.readFully(packet);
                listener.onSuccess(true, 0, packet, null);
            }
        } catch (IOException e) {
            // closed by the server or by close(): the next send connects again
        }
        if (socket == connected) {
            close();
        }
    }

    private void write(SharkNetwork.SendTask task) {
        int code = connect();
        if (code != 0) {
            tcpListener.onSendFailed(task, code);
            return;
        }
        byte[] packet = network.buildPacket(task, true, network.getDeviceId(), account);
        if (packet == null) {
            listener.onFailure(true, -30000021, task);
            return;
        }
        try {
            out.writeInt(packet.length);
            out.write(packet);
            out.flush();
            task.sent = true;
            network.reportTaskEvent(task, 51, 0, packet.length);
        } catch (IOException e) {
            close();
            tcpListener.onSendFailed(task, ERR_WRITE);
        }
    }

    void close() {
        Socket current = socket;
        socket = null;
        if (current != null) {
            SocketRegistry.unregister(current);
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }
}
