package shark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tencent.tmf.shark.core.DefaultSharkEngine;

import java.util.ArrayList;

/**
 * Hands network changes on to the shark parts that follow them. Each connectivity broadcast runs
 * as an IntentTask. When the network comes or goes, every Action hears onTimeout (what went out on
 * the old network is stale) and every Listener onReset (a network is back) or onStop (it is gone).
 * A second after a network comes back, message 1 calls onReady on the listeners and runs the
 * Actions; a lost network calls onFailure on the failure listeners.
 */
public final class Dispatcher {

    interface Action {
        /** Runs once a network is back. */
        default void run() {
        }

        /** The network changed. */
        default void onTimeout() {
        }
    }

    interface Listener {
        default void onReady() {
        }

        default void onFailure() {
        }

        default void onReset() {
        }

        default void onStop() {
        }
    }

    private static Dispatcher instance;

    final Object lock = new Object();
    final ArrayList<Action> actions = new ArrayList<Action>();
    final ArrayList<Listener> listeners = new ArrayList<Listener>();
    final ArrayList<Listener> failListeners = new ArrayList<Listener>();
    private final ReadyHandler handler = new ReadyHandler(this, Looper.getMainLooper());
    /** Null until the first broadcast (the sticky one sent on registering) tells the state. */
    private Boolean connected;

    private Dispatcher(Context context) {
        if (context != null) {
            context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    ThreadUtils.post(new IntentTask(Dispatcher.this, intent), "shark_net_change");
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher(DefaultSharkEngine.getContext());
        }
        return instance;
    }

    public void register(Action action) {
        synchronized (lock) {
            actions.add(action);
        }
    }

    public void addListener(Listener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    static void notifyReady(Dispatcher owner) {
        ThreadUtils.post(new NotifyReadyTask(owner), "shark_net_ready");
        ThreadUtils.post(new ExecuteCallbacksTask(owner), "shark_net_actions");
    }

    static void onConnectivityChange(Dispatcher owner, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean now = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        ArrayList<Action> actionCopy;
        ArrayList<Listener> listenerCopy;
        synchronized (owner.lock) {
            Boolean before = owner.connected;
            owner.connected = now;
            if (before == null || before == now) {
                return;
            }
            actionCopy = new ArrayList<Action>(owner.actions);
            listenerCopy = new ArrayList<Listener>(owner.listeners);
        }
        for (Action a : actionCopy) {
            a.onTimeout();
        }
        for (Listener l : listenerCopy) {
            if (now) {
                l.onReset();
            } else {
                l.onStop();
            }
        }
        owner.handler.removeMessages(1);
        if (now) {
            owner.handler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            ThreadUtils.post(new ReportFailureTask(owner), "shark_net_lost");
        }
    }
}
