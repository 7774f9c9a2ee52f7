/*
 * Handles the reply to a token request sent through settings.call when batching is off. A server
 * or framework error code is delivered as it is, and a missing or empty body gives -21000700. A
 * token is stored on the manager and the account before it is delivered with 0.
 */
package shark;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.shark.core.ResponseCallback;
import com.tencent.tmf.a.a.u;

import protocol.token.TokenRequest;
import protocol.token.TokenResponse;
import protocol.token.TokenResult;

final class SecretRequestCallback implements ResponseCallback {
	final TokenManager manager;
	final TokenManager.ResultCallback callback;
	final TokenRequest tokenRequest;

	SecretRequestCallback(TokenManager manager,
			TokenManager.ResultCallback callback,
			TokenRequest tokenRequest) {
		this.manager = manager;
		this.callback = callback;
		this.tokenRequest = tokenRequest;
	}

	@Override
	public void onResult(int clientReqSeq, int cmd, int serverResult,
			int taf_result_code, JceStruct response) {
		if (serverResult != 0 || taf_result_code != 0
				|| response == null) {
			// A nonzero server result takes precedence over the framework code.
			callback.deliver(
					serverResult != 0 ? serverResult : taf_result_code, null);
			return;
		}
		final TokenResponse res = (TokenResponse) response;
		if (res.data == null) {
			callback.deliver(-21000700, null);
			return;
		}
		// The inner TokenResult comes from res.data; a null result or an empty token is treated
		// like a missing body.
		final TokenResult result = u.a(res.data,
				new TokenResult(), false);
		if (result == null || TextUtils.isEmpty(result.token)) {
			callback.deliver(-21000700, null);
			return;
		}
		final String token = result.token;
		if (!TextUtils.isEmpty(token)) {
			//更新token.
			this.manager.token = token;
			//保存token和对应的channelInfo.
			this.manager.network.getAccount().a(this.tokenRequest);
			this.manager.network.getAccount().f(token);
			this.manager.network.getAccount().g(token);
		}
		// 回调给调用者
		callback.deliver(0, token);
	}

}
