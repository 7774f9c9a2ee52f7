/*
 * Reports the reply to the command 5011 request sent by ExchangeCallback to request.a: the key on
 * success, otherwise the error code with null.
 */
package shark;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.shark.core.ResponseCallback;
import com.tencent.tmf.a.a.s;

import protocol.token.TokenInfoResponse;

final class TokenRequestCallback implements ResponseCallback {

	final TokenManager manager;
	final s request;
	final String serverKey;

	TokenRequestCallback(TokenManager manager, s request,
			String serverKey) {
		this.manager = manager;
		this.request = request;
		this.serverKey = serverKey;
	}

	@Override
	public void onResult(int clientReqSeq, int cmd, int serverResult,
			int taf_result_code, JceStruct response) {
		if (serverResult != 0 || taf_result_code != 0 || response == null) {
			// The server result wins over the framework code when both are nonzero.
			final int res = serverResult != 0 ? serverResult
					: taf_result_code;
			this.request.a(res, null);
			return;
		}
		final TokenInfoResponse res = (TokenInfoResponse) response;
		this.request.a(0, res.key);
	}

}
