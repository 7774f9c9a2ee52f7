/*
 * Each invoke makes a RequestSession, which arms a timer on the client's looper and is ended by
 * whichever comes first of its answer (through ResponseForwarder), the timer or cancel; the ending
 * posts a RequestCallbackTask through the client. Async sends keep their callback in
 * asyncCallbacks under the item's seq until the result or takeResult removes it. Pushes for a cmd
 * with no PushRequest wait in heldPushes with their arrival times until registerPush takes them.
 * Guid, vid and token waiters queue in their lists and are all told, then cleared, by the matching
 * notify method; broadcasts reach this channel only once start has registered ActionReceiver.
 */
package shark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.a.a.ac;
import com.tencent.tmf.a.a.n;
import com.tencent.tmf.core.api.PushRequest;
import com.tencent.tmf.shark.core.EventCallback;
import com.tencent.tmf.shark.core.RequestHandle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A SharkClient's channel: it sends requests and async sends through its SharkNetwork, hands
 * each answer to the request's callback (or a timeout after the request's time limit), hands
 * each push to the listener registered for its cmd (a push that comes before its listener is
 * kept until the listener registers) and sends the listener's reply back. It also relays the
 * guid, vid and token results between the app's channels (ActionReceiver).
 */
public final class TcpChannel implements SharkNetwork.SendListener, SharkNetwork.PushItemHandler {

    final Context context;
    final com.tencent.tmf.a.a.m storage;
    /**
     * Supplies the config, the looper for request timers and postCallback for results.
     */
    final SharkClient settings;
    private SharkNetwork network;
    private EventCallback eventListener;
    private ActionReceiver receiver;
    /**
     * Its lock also guards heldPushes, heldTimes and heldItemTimes; a cmd has at most one
     * PushRequest, and a new registration replaces the old.
     */
    private final Map<Integer, PushRequest> pushRequests = new HashMap<Integer, PushRequest>();
    /**
     * Pushes that came while their cmd had no listener, in arrival order.
     */
    private final Map<Integer, List<PushItem>> heldPushes = new HashMap<Integer, List<PushItem>>();
    /**
     * When the first push of each held list came; used for a held item that has no time of its
     * own.
     */
    private final Map<Integer, Long> heldTimes = new HashMap<Integer, Long>();
    /**
     * Keyed by identity, so two items that compare equal still keep their own arrival times.
     */
    private final Map<PushItem, Long> heldItemTimes = new IdentityHashMap<PushItem, Long>();
    /**
     * Keyed by the item's seq; an entry leaves on the send's result or through takeResult,
     * whichever comes first.
     */
    private final Map<Integer, n> asyncCallbacks = new HashMap<Integer, n>();
    /**
     * One-shot waiters: each notify method tells those present and clears the list.
     */
    private final List<EventCallback> guidWaiters = new ArrayList<EventCallback>();
    private final List<com.tencent.tmf.a.a.s> vidWaiters = new ArrayList<com.tencent.tmf.a.a.s>();
    private final List<com.tencent.tmf.a.a.t> tkWaiters = new ArrayList<com.tencent.tmf.a.a.t>();

    public TcpChannel(Context context, com.tencent.tmf.a.a.m storage, SharkClient settings) {
        this.context = context;
        this.storage = storage;
        this.settings = settings;
    }

    /** Made on first use: building it registers pushes through the client, which must hold this channel by then. */
    synchronized SharkNetwork getNetwork() {
        if (network == null) {
            // This channel serves as both the SendListener and the PushItemHandler.
            network = new SharkNetwork(context, storage, this, this, settings);
        }
        return network;
    }

    public void start() {
        synchronized (this) {
            // Registered once; later calls only run the sync again.
            if (receiver == null) {
                receiver = new ActionReceiver(this);
                IntentFilter filter = new IntentFilter();
                // Each action carries this app's package name, so broadcasts of other apps do not
                // match.
                String[] actions = {"action.guid.got:%s", "action.vid.got:%s", "action.tk.got:%s",
                        "action.reg.guid:%s", "action.get.vid:%s", "action.reg.tk:%s"};
                for (String action : actions) {
                    filter.addAction(String.format(action, context.getPackageName()));
                }
                // From Android 13 the receiver is registered as not exported, so other apps cannot
                // send it these broadcasts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
            }
        }
        // Runs outside the lock, on every call.
        getNetwork().startSync();
    }

    public void bindListener(EventCallback listener) {
        this.eventListener = listener;
    }

    public boolean isConnected() {
        // With TCP off this returns false without building the network.
        return settings.config.tcpEnabled && getNetwork().getConnState().isConnected();
    }

    /** Drops the TCP connection; the next send opens a new one. */
    public void reset() {
        if (settings.config.tcpEnabled) {
            getNetwork().getConnState().close();
        }
    }

    public WeakReference<RequestHandle> invoke(int callerPid, int cmdId, JceStruct request, byte[] data, JceStruct response, int flags,
            final com.tencent.tmf.shark.core.ResponseCallback callback, long timeout) {
        RequestInfo info = new RequestInfo();
        // This seq ties together the item, the reply that handleResponse matches and the timer
        // message.
        info.seqNo = GlobalStore.getPrimaryStore().next();
        info.cmdId = cmdId;
        info.response = response;
        if (callback != null) {
            // Wraps the caller's callback in the api type that RequestCallbackTask calls.
            info.callback = new com.tencent.tmf.core.api.ResponseCallback() {
                @Override
                public void onFinish(int seqNo, int cmd, int retCode, int dataRetCode, JceStruct answer) {
                    callback.onResult(seqNo, cmd, retCode, dataRetCode, answer);
                }
            };
        }
        AddrItem item = new AddrItem();
        item.cmdId = cmdId;
        item.seqNo = info.seqNo;
        // Given bytes are sent as they are; only without them is the body made from request.
        item.data = data != null ? data : com.tencent.tmf.a.a.u.a(request);
        RequestSession session = new RequestSession(this, info);
        // Nothing to send: the session ends at once with -20001500, and no timer or send is made.
        if (item.data == null) {
            RequestSession.handleResult(session, info.seqNo, cmdId, -20001500);
            return new WeakReference<RequestHandle>(session);
        }
        // The timer is armed before the send is queued, so end() removes it whichever result comes
        // first. A timeout of 0 or less means 60000 ms.
        Message message = session.timer.obtainMessage(1, cmdId, info.seqNo);
        session.timer.sendMessageDelayed(message, timeout > 0 ? timeout : 60000L);
        ArrayList<AddrItem> items = new ArrayList<AddrItem>();
        items.add(item);
        // ResponseForwarder passes the send's result on to the session.
        getNetwork().enqueueSend(false, cmdId, 0L, items, new ResponseForwarder(session));
        return new WeakReference<RequestHandle>(session);
    }

    /** Sends request without waiting for its answer; callback, when given, is told the answer's code. */
    public void sendAsync(final long id, int cmdId, JceStruct request, n callback) {
        AddrItem item = new AddrItem();
        item.cmdId = cmdId;
        item.seqNo = GlobalStore.getPrimaryStore().next();
        item.data = com.tencent.tmf.a.a.u.a(request);
        if (item.data == null) {
            if (callback != null) {
                callback.a(-20001500, id, 0, null);
            }
            return;
        }
        // Stored before the send is queued, so even a fast result finds it.
        if (callback != null) {
            synchronized (asyncCallbacks) {
                asyncCallbacks.put(item.seqNo, callback);
            }
        }
        final int seqNo = item.seqNo;
        ArrayList<AddrItem> items = new ArrayList<AddrItem>();
        items.add(item);
        getNetwork().enqueueSend(false, cmdId, id, items, new SharkNetwork.ResultCallback() {
            @Override
            public void onResult(int code, ArrayList<PushItem> replies) {
                // Removing the callback here means only one of this result and a takeResult call
                // gets it; if takeResult got it first, nothing more happens.
                n waiting = takeResult(seqNo);
                if (waiting == null) {
                    return;
                }
                int cmd = 0;
                if (code == 0 && replies != null) {
                    // With code 0, the reply whose seq matches supplies code and cmd, the last one
                    // if several match; with none, code stays 0 and cmd 0. For example, a matching
                    // reply with retCode 5 and cmd 10123 makes the callback get 5 and 10123.
                    for (PushItem reply : replies) {
                        if (reply != null && reply.seq == seqNo) {
                            code = reply.retCode;
                            cmd = reply.cmd;
                        }
                    }
                }
                waiting.a(code, id, cmd, null);
            }
        });
    }

    /**
     * Returns null when no callback waits under seq.
     */
    public n takeResult(int seq) {
        synchronized (asyncCallbacks) {
            return asyncCallbacks.remove(seq);
        }
    }

    /** Registers listener for the pushes of cmd, and hands it the ones that came before. */
    public void registerPush(int cmd, JceStruct template, n listener) {
        PushRequest request = new PushRequest(cmd, template, listener);
        List<PushItem> held;
        long heldSince;
        // Registering and taking the held items share one lock with handlePush, so each push is
        // either held and taken here or finds the new request.
        synchronized (pushRequests) {
            pushRequests.put(cmd, request);
            held = heldPushes.remove(cmd);
            Long time = heldTimes.remove(cmd);
            heldSince = time == null ? 0L : time;
        }
        if (held != null) {
            // Each held item goes out in its own task, stamped with its own arrival time or,
            // lacking one, the list's; deliverHeldPush then drops those too old.
            for (PushItem item : held) {
                Long itemTime;
                synchronized (pushRequests) {
                    itemTime = heldItemTimes.remove(item);
                }
                ThreadUtils.post(new DeliverHeldPushTask(this, "r_push_held", itemTime == null ? heldSince : itemTime, item, request), "t_push_held");
            }
        }
    }

    @Override
    public long handlePush(PushItem item) {
        PushRequest request;
        synchronized (pushRequests) {
            request = pushRequests.get(item.cmd);
            if (request == null) {
                // No listener yet: the item is held; the list's time is set only when the list is
                // made, each item's time on arrival.
                List<PushItem> held = heldPushes.get(item.cmd);
                if (held == null) {
                    held = new ArrayList<PushItem>();
                    heldPushes.put(item.cmd, held);
                    heldTimes.put(item.cmd, System.currentTimeMillis());
                }
                held.add(item);
                heldItemTimes.put(item, System.currentTimeMillis());
            }
        }
        if (request != null) {
            // Delivered on a pooled thread, outside the lock.
            ThreadUtils.post(new DeliverPushTask(this, "r_push", System.currentTimeMillis(), item, request), "t_push");
        }
        // Returns the body's byte count, 0 when there is none.
        return item.data == null ? 0 : item.data.length;
    }

    /** An item that answers no request here and is no push: dropped. */
    @Override
    public long handleUnmatched(PushItem item) {
        Logger.info("TcpChannel", "item without request, cmd " + item.cmd + " seq " + item.seq + " ret " + item.retCode);
        return item.data == null ? 0 : item.data.length;
    }

    static void deliverPush(TcpChannel channel, long timestamp, PushItem item, PushRequest request) {
        JceStruct push = null;
        // Without a template or a body the listener gets a null push.
        if (request.template != null && item.data != null) {
            push = com.tencent.tmf.a.a.u.a(item.data, request.template, true);
        }
        // The payload's timestamp serves as the push id, 0 when there is no payload.
        long pushId = item.payload == null ? 0L : item.payload.timestamp;
        ac<Long, Integer, JceStruct> reply = request.listener.a(0, pushId, item.cmd, push);
        // A reply whose third part is set is sent back through sendAsync with no callback;
        // otherwise the push ends here.
        if (reply != null && reply.c != null) {
            channel.sendAsync(reply.a, reply.b, reply.c, null);
        }
    }

    /** A held push is handed on only while it is younger than a task's lifetime (10 minutes). */
    static void deliverHeldPush(TcpChannel channel, long timestamp, PushItem item, PushRequest request) {
        // For example, an item held 599999 ms ago is delivered, one held 600000 ms ago is dropped.
        if (System.currentTimeMillis() - timestamp < 600000L) {
            deliverPush(channel, timestamp, item, request);
        }
    }

    @Override
    public void onTicketResult(com.tencent.tmf.a.a.t callback) {
        // Waits here until notifyTkResult tells it the code.
        synchronized (tkWaiters) {
            tkWaiters.add(callback);
        }
    }

    @Override
    public void onVidResult(com.tencent.tmf.a.a.s callback) {
        // Waits here until notifyVidResult tells it the code and vid.
        synchronized (vidWaiters) {
            vidWaiters.add(callback);
        }
    }

    @Override
    public void onDeviceResult(EventCallback callback) {
        // Waits here until notifyGuidResult tells it the code and guid.
        synchronized (guidWaiters) {
            guidWaiters.add(callback);
        }
    }

    void registerGuid() {
        getNetwork().sendRegisterMessage();
    }

    void fetchVid() {
        getNetwork().dispatchResult();
    }

    void registerToken() {
        getNetwork().requestSharkSync();
    }

    /** The guid another channel registered was stored: the network reloads it. */
    static void onGuidReady(TcpChannel channel) {
        channel.getNetwork().reloadGuid();
    }

    static void onTkReady(TcpChannel channel) {
        channel.getNetwork().refreshTokens();
    }

    static void notifyGuidResult(TcpChannel channel, int code, String guid) {
        List<EventCallback> waiters;
        // Copied and cleared under the lock, then told outside it, so a waiter that queues again
        // lands in the next round.
        synchronized (channel.guidWaiters) {
            waiters = new ArrayList<EventCallback>(channel.guidWaiters);
            channel.guidWaiters.clear();
        }
        for (EventCallback waiter : waiters) {
            waiter.onSessionResult(code, guid);
        }
        // The bound listener is told on every guid result, after the one-shot waiters.
        if (channel.eventListener != null) {
            channel.eventListener.onSessionResult(code, guid);
        }
    }

    static void notifyVidResult(TcpChannel channel, int code, String vid) {
        List<com.tencent.tmf.a.a.s> waiters;
        synchronized (channel.vidWaiters) {
            waiters = new ArrayList<com.tencent.tmf.a.a.s>(channel.vidWaiters);
            channel.vidWaiters.clear();
        }
        for (com.tencent.tmf.a.a.s waiter : waiters) {
            waiter.a(code, vid);
        }
    }

    static void notifyTkResult(TcpChannel channel, int code, String token) {
        List<com.tencent.tmf.a.a.t> waiters;
        synchronized (channel.tkWaiters) {
            waiters = new ArrayList<com.tencent.tmf.a.a.t>(channel.tkWaiters);
            channel.tkWaiters.clear();
        }
        for (com.tencent.tmf.a.a.t waiter : waiters) {
            waiter.a(code);
        }
    }

    /** Receives the guid, vid and token broadcasts of the app's channels. */
    static final class ActionReceiver extends BroadcastReceiver {
        final TcpChannel channel;

        ActionReceiver(TcpChannel channel) {
            this.channel = channel;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is handled by ActionTask on a pooled thread, not on the thread that calls
            // onReceive.
            ThreadUtils.post(new ActionTask(this, "r_shark_action", context, intent, intent.getAction()), "t_shark_action");
        }
    }

    /**
     * What a request needs at its end: its seq and cmd, the struct the reply fills, and whom to
     * tell.
     */
    static final class RequestInfo {
        int seqNo;
        int cmdId;
        JceStruct response;
        com.tencent.tmf.core.api.ResponseCallback callback;
        /** Told instead of callback when set; no request sets it. */
        com.tencent.tmf.core.api.ResultListener listener;
    }

    /** One request in flight: it ends once, by its answer, its timeout or its cancel. */
    static final class RequestSession implements RequestHandle {
        final TcpChannel channel;
        final RequestInfo info;
        final RequestTimeoutHandler timer;
        /**
         * Read and set only inside end(), under the session's monitor.
         */
        private boolean finished = false;

        RequestSession(TcpChannel channel, RequestInfo info) {
            this.channel = channel;
            this.info = info;
            this.timer = new RequestTimeoutHandler(this, channel.settings.getLooper(), channel);
        }

        @Override
        public int getSeqNo() {
            return info.seqNo;
        }

        @Override
        public void cancel() {
            end();
        }

        /**
         * Returns true only to the first caller and removes the pending timeout, so a later
         * answer, timeout or cancel does nothing.
         */
        private synchronized boolean end() {
            if (finished) {
                return false;
            }
            finished = true;
            timer.removeMessages(1);
            return true;
        }

        /**
         * Ends the session with code, reported under the request's own cmd and dataRetCode 0; the
         * timeout and a body that cannot be made come this way.
         */
        static void handleResult(RequestSession session, long seqNo, int cmdId, int code) {
            finish(session, session.info.cmdId, code, 0);
        }

        static void handleResponse(RequestSession session, int result, ArrayList<PushItem> items) {
            // A send failure ends the session with its code.
            if (result != 0) {
                finish(session, session.info.cmdId, result, 0);
                return;
            }
            if (items != null) {
                for (PushItem item : items) {
                    // Only the item whose seq is this request's counts; the first match ends the
                    // search.
                    if (item == null || item.seq != session.info.seqNo) {
                        continue;
                    }
                    int code = item.retCode;
                    // an answer without a body leaves the response as it was passed in
                    if (code == 0 && session.info.response != null && item.data != null
                            && com.tencent.tmf.a.a.u.a(item.data, session.info.response, false) == null) {
                        code = -21000700;
                    }
                    finish(session, item.cmd, code, item.dataRetCode);
                    return;
                }
            }
            // Success without a matching item ends the session with -21002600.
            finish(session, session.info.cmdId, -21002600, 0);
        }

        /** cmd is the reply's command (the request's plus 10000), or the request's when no reply came. */
        private static void finish(RequestSession session, int cmd, int code, int dataRetCode) {
            if (!session.end()) {
                return;
            }
            // A failed request never hands the caller a response struct.
            if (code != 0) {
                session.info.response = null;
            }
            // The callback task goes through the client's postCallback, stamped with the time the
            // session ended.
            session.channel.settings.postCallback(new RequestCallbackTask(session, "r_shark_callback", System.currentTimeMillis(),
                    session.info, Integer.valueOf(cmd), code, Integer.valueOf(dataRetCode)));
        }

        static final class MessageData {
            long id;
        }
    }
}
