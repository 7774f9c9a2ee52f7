package com.tencent.tmf.shark.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import shark.Logger;
import shark.SocketRegistry;
import shark.ThreadUtils;

/**
 * The engine SharkFactory builds: one TCP session with the server whose address the ServerConfig
 * setting gives. Each packet goes as a 4-byte length and a JCE record: seqNo (tag 0), cmd (1),
 * retCode (2), dataRetCode (3) and the body struct's bytes (4). A request is answered by the packet
 * with its seqNo; a packet with seqNo 0 is a push for the listener of its cmd. On connect the
 * engine registers (cmd 1) with the device info and the guid it has, and the answer's body holds
 * the session id (the guid) under tag 0.
 */
public final class SoftwareCallback implements SharkEngine {

    public static final int CMD_REGISTER = 1;
    /** No server set, connection lost or refused. */
    public static final int ERR_NETWORK = -1;
    /** No answer within the request's time limit. */
    public static final int ERR_TIMEOUT = -2;
    /** The answer's body could not be read into the response struct. */
    public static final int ERR_DECODE = -3;

    private static Context context;

    private final SharkFactory.Builder options;
    private final AtomicInteger seq = new AtomicInteger(0);
    private final Map<Integer, Pending> pending = new HashMap<Integer, Pending>();
    private final Map<Integer, CommandListener> listeners = new HashMap<Integer, CommandListener>();
    private final Map<Integer, JceStruct> templates = new HashMap<Integer, JceStruct>();
    private Handler callbackHandler;
    private Handler ioHandler;
    private Socket socket;
    private DataOutputStream out;
    private volatile String sessionId;
    private EventCallback eventCallback;

    SoftwareCallback(SharkFactory.Builder options) {
        this.options = options;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    @Override
    public void init() {
        Logger.setDebugEnabled(options.logcatEnabled);
        if (options.providerFactory != null) {
            // the shark package's threads come from the app's executor (TaskDispatcher)
            SocketRegistry.setProvider(options.providerFactory);
        }
        if (options.callbackOnMainThread) {
            callbackHandler = new Handler(Looper.getMainLooper());
        } else {
            HandlerThread thread = newThread("Shark-Callback");
            callbackHandler = new Handler(thread.getLooper());
        }
    }

    @Override
    public void start() {
        ioHandler = new Handler(newThread("Shark-IO").getLooper());
    }

    private HandlerThread newThread(String name) {
        HandlerThread thread = options.providerFactory != null
                ? ThreadUtils.createThread(name, Process.THREAD_PRIORITY_BACKGROUND)
                : new HandlerThread(name);
        thread.start();
        return thread;
    }

    @Override
    public void connect() {
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                ensureConnected();
            }
        });
    }

    @Override
    public void stop() {
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                closeSocket();
            }
        });
    }

    @Override
    public String getSessionId() {
        if (sessionId == null && options.guidProvider != null) {
            return options.guidProvider.getGuid();
        }
        return sessionId;
    }

    @Override
    public synchronized void setCallback(EventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public void sendCommand(int cmd, JceStruct template, CommandListener listener) {
        synchronized (listeners) {
            listeners.put(cmd, listener);
            templates.put(cmd, template);
        }
    }

    @Override
    public CommandListener getResponseListener(int cmd) {
        synchronized (listeners) {
            return listeners.get(cmd);
        }
    }

    @Override
    public WeakReference<RequestHandle> sendRequest(int cmd, JceStruct request, JceStruct response,
            ResponseCallback listener, long timeout) {
        final Pending p = new Pending(seq.incrementAndGet(), cmd, request, response, listener);
        synchronized (pending) {
            pending.put(p.seqNo, p);
        }
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ensureConnected()) {
                    fail(p, ERR_NETWORK);
                    return;
                }
                try {
                    writePacket(p.seqNo, p.cmd, p.request);
                } catch (IOException e) {
                    closeSocket();
                    fail(p, ERR_NETWORK);
                }
            }
        });
        ioHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fail(p, ERR_TIMEOUT);
            }
        }, timeout > 0 ? timeout : 60000L);
        return new WeakReference<RequestHandle>(p);
    }

    /** Runs on the IO thread. Opens the session and registers, unless it is open already. */
    private boolean ensureConnected() {
        if (socket != null && !socket.isClosed()) {
            return true;
        }
        String address = options.infoProvider == null ? null
                : options.infoProvider.getServerConfig().getServerAddress();
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon <= 0) {
            sessionResult(ERR_NETWORK, "");
            return false;
        }
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1))), 5000);
            socket = s;
            SocketRegistry.register(s);
            out = new DataOutputStream(s.getOutputStream());
            new ReaderThread(s).start();
            JceStruct info = null;
            try {
                info = options.infoProvider.buildDeviceInfo();
            } catch (Throwable ignored) {
                // the device description is optional; the guid alone identifies this client
            }
            Pending register = new Pending(seq.incrementAndGet(), CMD_REGISTER, info, null, null);
            synchronized (pending) {
                pending.put(register.seqNo, register);
            }
            writePacket(register.seqNo, CMD_REGISTER, info);
            return true;
        } catch (Exception e) {
            Logger.info("SharkEngine", e);
            closeSocket();
            sessionResult(ERR_NETWORK, "");
            return false;
        }
    }

    private void writePacket(int seqNo, int cmd, JceStruct body) throws IOException {
        JceOutputStream os = new JceOutputStream();
        os.write(seqNo, 0);
        os.write(cmd, 1);
        os.write(0, 2);
        os.write(0, 3);
        if (body != null) {
            os.write(body.toByteArray(), 4);
        }
        if (cmd == CMD_REGISTER && options.guidProvider != null && !TextUtils.isEmpty(options.guidProvider.getGuid())) {
            os.write(options.guidProvider.getGuid(), 5);
        }
        byte[] packet = os.toByteArray();
        out.writeInt(packet.length);
        out.write(packet);
        out.flush();
    }

    private void closeSocket() {
        if (socket != null) {
            SocketRegistry.unregister(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    private void onPacket(byte[] packet) {
        JceInputStream is = new JceInputStream(packet);
        int seqNo = is.read(0, 0, true);
        int cmd = is.read(0, 1, true);
        int retCode = is.read(0, 2, false);
        int dataRetCode = is.read(0, 3, false);
        byte[] body = is.read(new byte[0], 4, false);
        if (seqNo == 0) {
            onPush(cmd, body);
            return;
        }
        Pending p;
        synchronized (pending) {
            p = pending.remove(seqNo);
        }
        if (p == null) {
            return;
        }
        if (p.cmd == CMD_REGISTER) {
            String id = body == null ? "" : new JceInputStream(body).readString(0, false);
            if (retCode == 0 && !TextUtils.isEmpty(id)) {
                sessionId = id;
                if (options.guidProvider != null) {
                    options.guidProvider.setGuid(id);
                }
            }
            sessionResult(retCode, retCode == 0 && id != null ? id : "");
            return;
        }
        JceStruct response = p.response;
        if (retCode == 0 && response != null && body != null) {
            try {
                response.readFrom(new JceInputStream(body));
            } catch (RuntimeException e) {
                retCode = ERR_DECODE;
            }
        }
        deliver(p, retCode, dataRetCode, retCode == 0 ? response : null);
    }

    private void onPush(final int cmd, byte[] body) {
        final CommandListener listener;
        JceStruct template;
        synchronized (listeners) {
            listener = listeners.get(cmd);
            template = templates.get(cmd);
        }
        if (listener == null) {
            return;
        }
        JceStruct push = null;
        if (template != null && body != null) {
            push = readInto(template, body);
        }
        final JceStruct message = push;
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCommand(0, cmd, message);
            }
        });
    }

    /** A fresh struct of the template's type, read from body; null when body does not fit it. */
    private static JceStruct readInto(JceStruct template, byte[] body) {
        try {
            JceStruct s = template.newInit();
            if (s == null) {
                s = template.getClass().newInstance();
            }
            s.readFrom(new JceInputStream(body));
            return s;
        } catch (Exception e) {
            return null;
        }
    }

    private void fail(Pending p, int retCode) {
        synchronized (pending) {
            if (pending.remove(p.seqNo) == null) {
                return;
            }
        }
        if (p.cmd == CMD_REGISTER) {
            sessionResult(retCode, "");
        } else {
            deliver(p, retCode, 0, null);
        }
    }

    private void deliver(final Pending p, final int retCode, final int dataRetCode, final JceStruct response) {
        if (p.listener == null) {
            return;
        }
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                p.listener.onResult(p.seqNo, p.cmd, retCode, dataRetCode, response);
            }
        });
    }

    private void sessionResult(final int retCode, final String id) {
        final EventCallback callback;
        synchronized (this) {
            callback = eventCallback;
        }
        if (callback == null) {
            return;
        }
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSessionResult(retCode, id);
            }
        });
    }

    private final class ReaderThread extends Thread {
        private final Socket s;

        ReaderThread(Socket s) {
            super("Shark-Reader");
            this.s = s;
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    int n = in.readInt();
                    byte[] packet = new byte[n];
                    in.readFully(packet);
                    onPacket(packet);
                }
            } catch (Exception e) {
                // the session ended: every request still waiting on it fails
                ioHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (socket == s) {
                            closeSocket();
                        }
                    }
                });
                List<Pending> lost;
                synchronized (pending) {
                    lost = new ArrayList<Pending>(pending.values());
                }
                for (Pending p : lost) {
                    fail(p, ERR_NETWORK);
                }
            }
        }
    }

    private final class Pending implements RequestHandle {
        final int seqNo;
        final int cmd;
        final JceStruct request;
        final JceStruct response;
        final ResponseCallback listener;

        Pending(int seqNo, int cmd, JceStruct request, JceStruct response, ResponseCallback listener) {
            this.seqNo = seqNo;
            this.cmd = cmd;
            this.request = request;
            this.response = response;
            this.listener = listener;
        }

        @Override
        public int getSeqNo() {
            return seqNo;
        }

        @Override
        public void cancel() {
            // out of the table, its answer or time-out is no longer delivered
            synchronized (pending) {
                pending.remove(seqNo);
            }
        }
    }
}
