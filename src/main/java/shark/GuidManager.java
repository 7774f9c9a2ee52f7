/*
 * Keeps the client guid, first read from the account store and later confirmed by the server.
 * fetchGuid sends the cached channel info as a one-item batch, and GuidFetchCallback stores the
 * answer. reportChannelInfo sends channel info once its time gates, a pushed match string or a
 * difference from the stored baseline allow it. It is called directly or by PushListener on push
 * 15081, and ReportCallback confirms the guid on success. Both callbacks write guid and hasGuid
 * back into this object.
 */
package shark;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tmf.a.a.m;
import com.tencent.tmf.a.a.n;
import com.tencent.tmf.a.a.u;

import java.util.ArrayList;

import jce.batch.ChannelInfo;
import jce.batch.ChannelRequest;
import jce.batch.ConfigPush;

/**
 * Holds the client guid in memory, loaded from the account store at start and refreshed over the
 * network when sync is enabled. It also reports channel info to the server when that info changes.
 */
public final class GuidManager {
    /**
     * Both fields are also written by GuidFetchCallback and ReportCallback, so they are volatile to
     * let readers see those writes.
     */
    volatile boolean hasGuid = false;
    /**
     * Starts empty. loadGuid keeps it non-null, and getGuid adds idSuffix when it is read.
     */
    volatile String guid = "";
    /**
     * Time in ms of the last report attempt that passed the first gate, or of the last immediate
     * one. 0 means none yet.
     */
    private volatile long lastRequestTime = 0;

    /**
     * Written into the account store each time a guid is stored by a callback.
     */
    int ipType = 0;

    private Context context;
    SharkNetwork network;

    public GuidManager(Context context, SharkNetwork shark, int ipType) {
        this.context = context;
        this.network = shark;
        this.ipType = ipType;

        // The cache is loaded before the push is registered, so a push arriving at once already
        // sees the stored guid.
        loadGuid();

        ClientConfig clientConfig = network.client.config;
        if (clientConfig.syncEnabled) {
            n listener = new PushListener(this);
            // Registered only when sync is enabled, so with sync off no pushed report requests
            // reach this object.
            network.client.registerPush(15081, new ConfigPush(), listener);
        }
    }

    /**
     * False whenever sync is disabled, so fetchGuid answers from the cache and reportChannelInfo may go
     * on to send.
     */
    private boolean shouldSync() {
        ClientConfig clientConfig = network.client.config;
        if (!clientConfig.syncEnabled) {
            return false;
        }
        return needsRefresh();
    }

    /**
     * True when there is no guid, or when the guid came only from the fallback read in loadGuid.
     */
    public final boolean needsRefresh() {
        return TextUtils.isEmpty(getGuid()) || !hasGuid;
    }

    /**
     * Prefers f(). When that is empty it falls back to g() and leaves hasGuid false, so a
     * refresh is still wanted. guid never ends up null here.
     */
    public final void loadGuid() {
        this.guid = network.getAccount().f();

        if (TextUtils.isEmpty(this.guid)) {
            this.hasGuid = false;

            this.guid = network.getAccount().g();
            if (this.guid == null) {
                this.guid = "";
            }
        } else {
            this.hasGuid = true;
        }
    }

    public final void fetchGuid(Callback callback) {
        // When no refresh is needed, the raw cached guid is returned at once with seqId 0 and code
        // 0, without idSuffix.
        if (!shouldSync()) {
            callback.onResult(0, 0, guid);
            return;
        }

        ChannelInfo cachedInfo = toRequest(network.getAccount());

        AddrItem addrItem = new AddrItem();
        // This sequence number goes to the stat tracker and to the callback, including on the
        // encoding failure below.
        int seqId = GlobalStore.getPrimaryStore().next();
        addrItem.seqNo = seqId;
        addrItem.cmdId = 1;
        addrItem.data = u.a(cachedInfo);

        // A null encoding of the channel info reports -20001500, and nothing is sent.
        if (addrItem.data == null) {
            callback.onResult(seqId, -20001500, null);
            return;
        }

        ArrayList<AddrItem> items = new ArrayList<AddrItem>();
        items.add(addrItem);

        RequestTracker stat = network.client.getStatReporter();
        stat.addRequest(addrItem.seqNo, 1, -1L, null);

        // The callback keeps the exact info that was sent, and that info is stored as the baseline
        // on success.
        network.sendFirstBatch(items, new GuidFetchCallback(this, callback, seqId, cachedInfo));
    }

    // Whether the current channel info differs from the last reported one.
    public static boolean isDifferent(ChannelInfo channel, ChannelInfo syncChannel) {
        // channel is the current info and syncChannel the last stored one. Numeric fields, boolean
        // fields and strings compared by isChanged count any difference. Strings compared by
        // isStringUpdated count only when the current value is non-empty. s counts only when it
        // has newly become non-empty. The first changed field ends the check.
        return isStringUpdated(channel.a, syncChannel.a)
            || isStringUpdated(channel.b, syncChannel.b)
            || isStringUpdated(channel.L, syncChannel.L)
            || isStringUpdated(channel.c, syncChannel.c)
            || isStringUpdated(channel.d, syncChannel.d)
            || isStringUpdated(channel.e, syncChannel.e)
            || isChanged(channel.f, syncChannel.f)
            || isStringUpdated(channel.g, syncChannel.g)
            || isChanged(channel.h, syncChannel.h)
            || isStringUpdated(channel.i, syncChannel.i)
            || isChanged(channel.j, syncChannel.j)
            || isChanged(channel.k, syncChannel.k)
            || isChanged(channel.l, syncChannel.l)
            || isStringUpdated(channel.m, syncChannel.m)
            || isStringUpdated(channel.n, syncChannel.n)
            || isChanged(channel.o, syncChannel.o)
            || isStringUpdated(channel.p, syncChannel.p)
            || isChanged(channel.q, syncChannel.q)
            || isChanged(channel.r, syncChannel.r)
            || (!TextUtils.isEmpty(channel.s) && TextUtils.isEmpty(syncChannel.s))
            || isStringUpdated(channel.V, syncChannel.V)
            || isStringUpdated(channel.t, syncChannel.t)
            || isChanged(channel.u, syncChannel.u)
            || isStringUpdated(channel.v, syncChannel.v)
            || isChanged(channel.w, syncChannel.w)
            || isChanged(channel.x, syncChannel.x)
            || isChanged(channel.y, syncChannel.y)
            || isChanged(channel.aa, syncChannel.aa)
            || isStringUpdated(channel.z, syncChannel.z)
            || isStringUpdated(channel.A, syncChannel.A)
            || isStringUpdated(channel.B, syncChannel.B)
            || isStringUpdated(channel.P, syncChannel.P)
            || isChanged(channel.Q, syncChannel.Q)
            || isStringUpdated(channel.R, syncChannel.R)
            || isStringUpdated(channel.E, syncChannel.E)
            || isChanged(channel.H, syncChannel.H)
            || isChanged(channel.I, syncChannel.I)
            || isStringUpdated(channel.S, syncChannel.S)
            || isStringUpdated(channel.T, syncChannel.T)
            || isStringUpdated(channel.U, syncChannel.U)
            || isStringUpdated(channel.W, syncChannel.W)
            || isStringUpdated(channel.X, syncChannel.X)
            || isStringUpdated(channel.Y, syncChannel.Y)
            || isStringUpdated(channel.Z, syncChannel.Z)
            || isStringUpdated(channel.F, syncChannel.F)
            || isStringUpdated(channel.ab, syncChannel.ab)
            || isStringUpdated(channel.G, syncChannel.G)
            || isStringUpdated(channel.C, syncChannel.C)
            || isStringUpdated(channel.D, syncChannel.D)
            || isStringUpdated(channel.ac, syncChannel.ac)
            || isChanged(channel.J, syncChannel.J)
            || isChanged(channel.ad, syncChannel.ad)
            || isStringUpdated(channel.ae, syncChannel.ae)
            || isStringUpdated(channel.af, syncChannel.af)
            || isStringUpdated(channel.ag, syncChannel.ag)
            || isStringUpdated(channel.ai, syncChannel.ai)
            || isStringUpdated(channel.aj, syncChannel.aj)
            || isStringUpdated(channel.ak, syncChannel.ak)
            || isStringUpdated(channel.al, syncChannel.al)
            || isStringUpdated(channel.am, syncChannel.am)
            || isStringUpdated(channel.an, syncChannel.an)
            || isStringUpdated(channel.ao, syncChannel.ao)
            || isStringUpdated(channel.ap, syncChannel.ap)
            || isChanged(channel.aq, syncChannel.aq);
    }

    /**
     * null and empty are treated alike. null against "" is no change, while "a" against "" and ""
     * against "a" both are.
     */
    private static boolean isChanged(String old, String now) {
        if (TextUtils.isEmpty(old)) {
            return !TextUtils.isEmpty(now);
        }
        if (TextUtils.isEmpty(now)) {
            return !TextUtils.isEmpty(old);
        }
        return !old.equals(now);
    }

    // An empty old value never counts as a change.
    private static boolean isStringUpdated(String oldVal, String newVal) {
        // In isDifferent the first argument is the current value. "x" against "" or "y" gives
        // true, and "" against "y" gives false, so clearing a field never triggers a report.
        if (TextUtils.isEmpty(oldVal)) {
            return false;
        }
        if (TextUtils.isEmpty(newVal)) {
            return true;
        }
        return !oldVal.equals(newVal);
    }

    /**
     * idSuffix is added only to a non-empty guid. For example, "abc" with suffix "_1" gives "abc_1",
     * while an empty guid stays "".
     */
    public final String getGuid() {
        String res = "";
        if (guid != null) {
            res = guid;
        }
        if (!TextUtils.isEmpty(res)) {
            ClientConfig clientConfig = network.client.config;
            res = res + clientConfig.idSuffix;
        }
        return res;
    }

    /**
     * Reads the account store's channel info and makes field a non-null, leaving the other fields
     * as stored.
     */
    static ChannelInfo toRequest(m configMgr) {
        ChannelInfo info = configMgr.b();
        if (info.a == null) {
            info.a = "";
        }
        return info;
    }

    public final void reportChannelInfo(boolean immediate, String matchIpInfo) {
        ChannelInfo reqInfo = null;
        String savedGuid = null;

        // A report is built only when this is false, which means sync is disabled or hasGuid is
        // set with a non-empty guid.
        boolean requestAllowed = shouldSync();

        if (!requestAllowed) {
            long now = System.currentTimeMillis();
            boolean timeValid = false;

            // A non-immediate call passes the first gate when 60 has elapsed since lastRequestTime
            // or when it is unset. It then needs 720 since the account timestamp l(). When that
            // timestamp is unset, the call only records it, so the first scheduled report comes
            // one full interval later.
            if (!immediate) {
                int MIN_INTERVAL = 60;
                if (lastRequestTime <= 0 || TimeUtils.hasElapsed(now, lastRequestTime, MIN_INTERVAL)) {
                    lastRequestTime = now;

                    int UPDATE_INTERVAL = 12 * 60;

                    long lastSetting = network.getAccount().l();
                    if (lastSetting <= 0) {
                        network.getAccount().a(now);
                    } else if (TimeUtils.hasElapsed(now, lastSetting, UPDATE_INTERVAL)) {
                        network.getAccount().a(now);
                        timeValid = true;
                    }
                }
            } else {
                // An immediate call skips both gates and resets both timestamps.
                timeValid = true;
                lastRequestTime = now;
                network.getAccount().a(now);
            }
            if (timeValid) {
                reqInfo = toRequest(network.getAccount());
                if (reqInfo != null) {
                    boolean changed = false;
                    // A non-empty matchIpInfo, or a missing stored baseline, sends without any
                    // comparison.
                    if (TextUtils.isEmpty(matchIpInfo)) {
                        ChannelInfo lastInfo = network.getAccount().j();
                        if (lastInfo != null) {
                            changed = isDifferent(reqInfo, lastInfo);
                            if (!changed) {
                                // Unchanged info still sends when the stored guid from g() and the
                                // in-memory guid are both non-empty and differ.
                                savedGuid = network.getAccount().g();
                                String currentGuid = guid;
                                // The stored guid is compared with the raw cached guid, without
                                // idSuffix.
                                if (!TextUtils.isEmpty(savedGuid) && !TextUtils.isEmpty(currentGuid) && !savedGuid.equals(currentGuid)) {
                                    changed = true;
                                }
                            }
                            if (!changed) {
                                // Clearing reqInfo is what stops the send below.
                                reqInfo = null;
                            }
                        }
                    }
                }
            }
        }

        if (reqInfo == null) {
            return;
        }

        ChannelRequest params = new ChannelRequest();
        params.info = reqInfo;
        // currentIp carries idSuffix, while storedIp is the account value as stored.
        params.currentIp = getGuid();
        params.storedIp = network.getAccount().g();
        params.matchIpInfo = matchIpInfo;

        // Command 2 goes out with no response template. ReportCallback holds reqInfo so it can be
        // stored on success.
        network.client.call(2, params, null, 0, new ReportCallback(this, reqInfo));

    }

    private static boolean isChanged(int old, int now) {
        return old != now;
    }

    private static boolean isChanged(long old, long now) {
        return old != now;
    }

    private static boolean isChanged(boolean old, boolean now) {
        return old != now;
    }

    /**
     * seqId is 0 when the answer comes from the cache and is otherwise the request's sequence
     * number. guid is null on every error.
     */
    public interface Callback {
        void onResult(int seqId, int errorCode, String guid);
    }
}
