/*
 * Handles the batched reply to a command 5010 token request. It first closes the request's stat
 * record, then checks the reply from the outside in, and the first failing check decides the code
 * delivered. In order, that code is the call's own code, -21002600 for a missing list or item, the
 * item's retCode, -21300000 for a data error, -21000005 for no body, or -21000700 for an
 * unreadable body or empty token. On success the token is stored, then delivered with 0.
 */
package shark;

import android.text.TextUtils;

import com.tencent.tmf.a.a.u;

import java.util.ArrayList;

import protocol.token.TokenRequest;
import protocol.token.TokenResponse;
import protocol.token.TokenResult;

final class ServerResponseHandler implements SharkNetwork.ResultCallback {

    final TokenManager manager;
    final int serverId;
    final TokenManager.ResultCallback callback;
    final TokenRequest tokenRequest;


    ServerResponseHandler(TokenManager manager, int serverId, TokenManager.ResultCallback callback, TokenRequest tokenRequest) {
        this.manager = manager;
        this.serverId = serverId;
        this.callback = callback;
        this.tokenRequest = tokenRequest;
    }

    @Override
    public void onResult(int cmd, ArrayList<PushItem> list) {
        // Stats are settled before any check, so every outcome, failure included, ends the record
        // that sendRequest opened.
        manager.network.settings.getStatReporter().setRequestResult(5010, serverId, cmd);
        manager.network.settings.getStatReporter().removeRequest(serverId, true);
        //请求或者返回支持是否非法
        if (cmd != 0) {
            callback.deliver(cmd, null);
            return;
        }
        if (list == null) {
            callback.deliver(-21002600, null);
            return;
        }
        // 长度检测
        if (list.size() <= 0) {
            callback.deliver(-21002600, null);
            return;
        }
        // Only the first item is read; sendRequest batches exactly one item.
        final PushItem pushItem = list.get(0);
        if (pushItem == null) {
            callback.deliver(-21002600,
                    null);
            return;
        }
        // 服务器证书/TAF框架invokeReq级别错误码检测
        if (pushItem.retCode != 0) {
            callback.deliver(pushItem.retCode, null);
            return;
        }
        // 服务器业务/TAF框架reqItem级别错误码检测
        if (pushItem.dataRetCode != 0) {
            // The item's own dataRetCode is not passed on; every nonzero value maps to the same
            // code.
            callback.deliver(-21300000, null);
            return;
        }
        // 没有返回包体
        if (pushItem.data == null) {
            callback.deliver(-21000005, null);
            return;
        }
        // 解析BODY
        TokenResponse res = u.a(pushItem.data,
                new TokenResponse(), false);
        if (res == null) {
            callback.deliver(
                    -21000700, null);
            return;
        }
        if (res.data == null) {
            callback.deliver(
                    -21000700, null);
            return;
        }
        final TokenResult result = u.a(res.data,
                new TokenResult(), false);
        if (result == null || TextUtils.isEmpty(result.token)) {
            callback.deliver(-21000700, null);
            return;
        }
        final String token = result.token;
        // The token is set on the manager before deliver, so a callback reading manager.token
        // already sees the new value.
        if (!TextUtils.isEmpty(token)) {
            //更新token.
            this.manager.token = token;
            //保存token和对应的channelInfo.
            this.manager.network.getAccount().a(tokenRequest);
            this.manager.network.getAccount().f(token);
            this.manager.network.getAccount().g(token);
        }
        // 回调给调用者
        callback.deliver(0, token);
    }

}
