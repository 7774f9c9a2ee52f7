/*
 * Adapts the SharkEngine calls onto one SharkClient. init copies the builder's settings into a
 * ClientConfig and creates the m account and the client. It must run before start, connect, stop,
 * getSessionId and the send and register methods, because they use client or account, which stay
 * null until then. Each callback handed to the client (session results, push bodies, request
 * answers) is wrapped so that it goes through hand, which runs it on the main thread or on the
 * calling thread. The static context is the one w.c() returns, so y reads the server settings
 * through it.
 */
package com.tencent.tmf.shark.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.a.a.ac;
import com.tencent.tmf.a.a.m;
import com.tencent.tmf.a.a.n;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import shark.ClientConfig;
import shark.Logger;
import shark.SharkClient;

/**
 * The engine SharkFactory builds: the shark package's SharkClient, set up from the builder. Its
 * server is the one the ServerConfig setting names; its account (guid, token) is kept by m. With
 * callbackOnMainThread, answers, pushes and session results are handed on on the main thread.
 */
public final class DefaultSharkEngine implements SharkEngine {

    /**
     * Process-wide and set only by setContext; while it is null, y finds no preferences, so its
     * host lists are empty and its key strings are "".
     */
    private static Context context;

    /**
     * Held by reference, not copied: builder fields changed after build but before init still take
     * effect, since init reads them then.
     */
    private final SharkFactory.Builder options;
    /**
     * Maps a command id to the last listener sendCommand stored for it; every access synchronizes
     * on the map itself.
     */
    private final Map<Integer, CommandListener> listeners = new HashMap<Integer, CommandListener>();
    /**
     * Null unless callbackOnMainThread was set when init ran; in that case hand runs callbacks
     * inline.
     */
    private Handler mainHandler;
    private m account;
    private SharkClient client;

    DefaultSharkEngine(SharkFactory.Builder options) {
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
        if (options.callbackOnMainThread) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        ClientConfig config = new ClientConfig();
        config.context = options.context;
        // A null packageKey becomes "" and a null mainTag becomes "main", so neither reaches the
        // config as null.
        config.channelKey = options.packageKey == null ? "" : options.packageKey;
        config.instanceName = options.mainTag == null ? "main" : options.mainTag;
        config.sharkPkg = options.context.getPackageName();
        config.providerFactory = options.providerFactory;
        config.startOnFlush = true;
        // The account is created first so that the config hands the client this same m, which
        // getSessionId later reads.
        account = new m(options.context, options.infoProvider);
        config.account = account;
        client = new SharkClient(config);
    }

    @Override
    public void start() {
        client.enable();
        client.enableAuto();
    }

    /** Starts the channel: the guid, the token and the server list are fetched from the server. */
    @Override
    public void connect() {
        client.flush();
    }

    /** Drops the connection; the next request opens it again. */
    @Override
    public void stop() {
        client.refreshRouter();
    }

    @Override
    public String getSessionId() {
        return account.f();
    }

    @Override
    public void setCallback(final EventCallback callback) {
        // A null callback is passed on as null rather than wrapped.
        client.setListener(callback == null ? null : new EventCallback() {
            @Override
            public void onSessionResult(final int retCode, final String sessionId) {
                hand(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSessionResult(retCode, sessionId);
                    }
                });
            }
        });
    }

    @Override
    public void sendCommand(final int cmd, JceStruct template, final CommandListener listener) {
        synchronized (listeners) {
            // A second call for the same cmd replaces this map entry, but each push wrapper calls
            // the listener captured by its own call.
            listeners.put(cmd, listener);
        }
        client.registerPush(cmd, template, new n() {
            @Override
            public ac<Long, Integer, JceStruct> a(int remote, long pushId, final int pushCmd, final JceStruct push) {
                hand(new Runnable() {
                    @Override
                    public void run() {
                        // The push carries no sequence number through here: listeners always get
                        // 0.
                        listener.onCommand(0, pushCmd, push);
                    }
                });
                // Returns null, so the push gets no reply struct.
                return null;
            }
        });
    }

    @Override
    public CommandListener getResponseListener(int cmd) {
        synchronized (listeners) {
            return listeners.get(cmd);
        }
    }

    @Override
    public WeakReference<RequestHandle> sendRequest(int cmd, JceStruct request, JceStruct response,
            final ResponseCallback listener, long timeout) {
        // Tagged with this process's pid; a null listener gives the client a null callback instead
        // of a wrapper.
        return client.invoke(Process.myPid(), cmd, request, null, response, 0, listener == null ? null : new ResponseCallback() {
            @Override
            public void onResult(final int seqNo, final int cmdId, final int retCode, final int dataRetCode, final JceStruct answer) {
                hand(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(seqNo, cmdId, retCode, dataRetCode, answer);
                    }
                });
            }
        }, timeout);
    }

    /**
     * With mainHandler the callback is posted to the main looper and runs later; without it, it
     * runs at once on the current thread.
     */
    private void hand(Runnable callback) {
        if (mainHandler != null) {
            mainHandler.post(callback);
        } else {
            callback.run();
        }
    }
}
