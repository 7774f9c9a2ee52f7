/*
 * Keeps the current token in memory and fetches or refreshes it from the server. The constructor
 * loads the stored tokens, listens for account token updates and registers one push handler for
 * commands 15020 and 15021. requestToken, refreshToken and requestTokenAndSend build a
 * TokenRequest and hand it to sendRequest, which sends it batched or through settings.call
 * depending on config. The reply handlers store the new token and finish through
 * ResultCallback.deliver, which also broadcasts the result.
 */
package shark;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.tmf.a.a.s;
import com.tencent.tmf.a.a.u;
import com.tencent.tmf.a.a.w;

import java.util.ArrayList;

import jce.batch.ChannelInfo;
import protocol.channel.PushMessage;
import model.client.TokenInfo;
import protocol.token.TokenPacket;
import protocol.token.TokenRequest;
import protocol.token.TokenResponse;

/**
 * 刷新Token的功能
 *
 */
public final class TokenManager {

    /** 当前Token值 */
    volatile String token = "";
    /**
     * Set by TokenUpdateListener or read from the account's i; buildTokenInfo prefers it over
     * token.
     */
    volatile String pushedToken = "";
    /** 上次更新Token的时间 */
    private volatile long lastRefreshTime = 0;
    /**
     * 父
     */
    SharkNetwork network;

    public TokenManager(SharkNetwork parent) {
        this.network = parent;

        // 初始化内存缓存的token
        this.refreshTokens();
        // The listener is registered after refreshTokens, so the fields start from stored values,
        // and later updates overwrite pushedToken.
        this.network.getAccount().a(new TokenUpdateListener(this));

        // 注册Push
        TokenPushHandler hander = new TokenPushHandler(this);
        this.network.settings.registerPush(15021, new PushMessage(), hander);
        this.network.settings.registerPush(15020, new PushMessage(), hander);
    }

    // ////////////////////////////////////////////////////////////////////////

    public final boolean isEnabled() {
        // Read on every sendRequest, so a config change applies to the next request.
        return this.network.settings.config.tokenBatchEnabled;
    }

    public final void refreshTokens() {
        this.token = this.network.getAccount().h();
        this.pushedToken = this.network.getAccount().i();
    }

    public final TokenInfo buildTokenInfo() {
        TokenInfo info = new TokenInfo();
        info.type = 1;
        // Example: pushedToken "" and token "t1" give value "t1"; any non-empty pushedToken wins.
        info.value = !TextUtils.isEmpty(this.pushedToken) ? this.pushedToken : this.token;
        return info;
    }

    public final boolean isTokenEmpty() {
        return TextUtils.isEmpty(this.token);
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * 获取当前Token值
     */
    public final void requestToken(final ResultCallback callback) {
        if (!TextUtils.isEmpty(this.token)) {
            // A cached token is delivered at once and, through deliver, broadcast too; only an
            // empty token triggers a network request.
            callback.deliver(0, this.token);
        } else {
            this.sendRequest(this.buildRequest(this.network.getAccount().b(), 0), callback);
        }
    }

    /**
     * 刷新Token
     */
    public final void refreshToken(boolean force, int reason) {
        // With no token yet, nothing is refreshed; requestToken is the path that obtains the first
        // one.
        TokenRequest req = null;
        // 已初始化, 检查是否可进行刷新
        if (!TextUtils.isEmpty(this.token)) {
            // 更新本次请求时间
            this.lastRefreshTime = System.currentTimeMillis();
            final ChannelInfo newChannel = GuidManager
                    .toRequest(this.network.getAccount());
            if (newChannel != null) {
                boolean ipChanged = true;
                if (!force) {
                    final TokenRequest oldReq = this.network.getAccount()
                            .k();
                    ChannelInfo oldChannel = null;
                    if (oldReq != null) {
                        oldChannel = oldReq.channel;
                    }
                    // With no stored channel, ipChanged stays true and a request is sent.
                    if (oldChannel != null) {
                        // 尝试使用ip对比同步, 否则使用token对比同步
                        if (!(ipChanged = GuidManager.isDifferent(newChannel,
                                oldChannel))) {
                            final String newToken = this.network.getAccount().i();
                            final String oldToken = this.token;
                            // Example: with the same channel, if the account's i returns "t2" and
                            // token is "t1", a refresh is sent; if either is empty, no refresh is
                            // sent.
                            ipChanged = !TextUtils.isEmpty(newToken)
                                    && !TextUtils.isEmpty(oldToken)
                                    && !newToken.equals(oldToken);
                        }
                    }
                }
                if (ipChanged) {
                    req = this.buildRequest(newChannel, reason);
                }
            }
        }

        if (req == null) {
            // 无需刷新
            return;
        }

        // 发送请求
        this.sendRequest(req, new NoopResultCallback(this));
    }

    /**
     * 获取Token后查询Token信息
     */
    public final void requestTokenAndSend(final s request,
                                          final SharkClient responder) {
        // 刷新token
        this.sendRequest(this.buildRequest(this.network.getAccount().b(), 0),
                new ExchangeCallback(this, request, responder));
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * 构建请求
     */
    private TokenRequest buildRequest(ChannelInfo newChannel, int reason) {
        final TokenRequest req = new TokenRequest();
        req.channel = newChannel;
        // Carries the current in-memory token, which is empty for a first request.
        req.token = token;
        req.pushedToken = this.network.getAccount().i();
        req.extra = null;
        req.reason = reason;
        return req;
    }

    /**
     * 发送请求到服务器
     */
    private void sendRequest(final TokenRequest t, final ResultCallback callback) {
        final TokenPacket packet = new TokenPacket();
        packet.type = 1;
        packet.data = u.a(t);

        // tokenBatchEnabled picks the path: batched through sendSecondBatch with
        // ServerResponseHandler, or a direct call with SecretRequestCallback. Both paths end in
        // callback.deliver.
        if (this.isEnabled()) {
            // 发送请求
            final IdGenerator gstore = GlobalStore.getPrimaryStore();
            // The sequence number is taken before validation, so a rejected packet still consumes
            // one.
            final int serverSeq = gstore.next();
            // 非法包
            if (packet.data == null) {
                callback.deliver(-20001500, null);
                return;
            }
            final byte[] jceBytes = u.a(packet);
            // 非法包
            if (jceBytes == null) {
                callback.deliver(-20001500, null);
                return;
            }

            final AddrItem item = new AddrItem();
            item.cmdId = 5010;
            item.seqNo = serverSeq;
            item.data = jceBytes;
            final ArrayList<AddrItem> items = new ArrayList<>();
            items.add(item);
            // Opens the stat record that ServerResponseHandler closes when the reply arrives.
            this.network.settings.getStatReporter().addRequest(item.seqNo,
                    5010, -1L, null);
            this.network.sendSecondBatch(items, new ServerResponseHandler(this, serverSeq, callback, t));
        }
        else {
            this.network.settings.call(5010, packet, new TokenResponse(),
                    0, new SecretRequestCallback(this, callback, t));
        }
    }

    public static void broadcastToken(Context context,
                                      String communicationType, int res, String token) {
        // 广播
        try {
            final String action = String.format("action.tk.got:%s", context
                    .getPackageName());
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            intent.putExtra("k.s.p", communicationType);
            intent.putExtra("k.rc", res);
            intent.putExtra("k.tk", token);
            // w.d() is passed as the receiver permission; the catch keeps a failed broadcast from
            // reaching the caller.
            context.sendBroadcast(intent, w.d());
        } catch (Throwable t) {
            // 防止广播发送失败造成崩溃
        }
    }

    /**
     * 回调
     */
    public abstract class ResultCallback {
        /**
         * 结果回调
         */
        public abstract void onResult(int res, String token);

        /**
         * Maps res through a_2.b, then calls onResult before broadcasting, so the caller sees the
         * result first; both the caller and the broadcast get the mapped code.
         */
        final void deliver(int res, String token) {
            final int realRes = com.tencent.tmf.a.a.a_2.b(res);
            // 通知调用者
            onResult(realRes, token);
            // 通知全局
            broadcastToken(w.c(), network.settings.config.channelKey, realRes,
                    token);
        }

    }

}
