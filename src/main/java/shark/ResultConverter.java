/*
 * Adapter for connect responses: a null response gives null, and any other value is cast to
 * ConnectResponse and passed to ConnectionManager.handleConnectResponse with the owner and the
 * handle.
 */
package shark;

import com.qq.taf.jce.JceStruct;

final class ResultConverter implements com.tencent.tmf.a.a.n {
	final ConnectionManager owner;
	
	ResultConverter(ConnectionManager owner) {
		this.owner = owner;
	}

	@Override
	public final com.tencent.tmf.a.a.ac<Long, Integer, com.qq.taf.jce.JceStruct> a(int ret,
																					long handle,
																					int seq,
																					com.qq.taf.jce.JceStruct rsp) {
		if (rsp == null) { return null; }

		protocol.jce.ConnectResponse result = (protocol.jce.ConnectResponse) rsp;
		return ConnectionManager.handleConnectResponse(owner, handle, result);
	}
}
