/*
 * Chains two requests. When the token exchange succeeds, it sends a command 5011 TokenInfoRequest
 * carrying the new token, and TokenRequestCallback handles that reply; any failure code goes
 * straight to request.a with null.
 */
package shark;

import com.tencent.tmf.a.a.s;

import protocol.token.TokenInfoRequest;
import protocol.token.TokenInfoResponse;

final class ExchangeCallback extends TokenManager.ResultCallback {

    final TokenManager manager;
    final s request;
    final SharkClient callback;

    ExchangeCallback(TokenManager manager, s request, SharkClient callback) {
        // ResultCallback is an inner class of TokenManager, so every subclass instance must be
        // bound to a manager instance this way.
        manager.super();
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResult(int res, String token) {
        if (res == 0) {
            // 获取token
            final TokenInfoRequest req = new TokenInfoRequest();
            req.type = 1;
            req.token = token;
            this.callback.call(5011,
                    req, new TokenInfoResponse(), 0, new TokenRequestCallback(
                            this.manager, this.request, token));
        } else {
            this.request.a(res, null);
        }
    }

}
