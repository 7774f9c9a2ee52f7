/*
 * Registers three services by name, each with the fully qualified activator class name, in the
 * inherited mServiceInfoMap.
 */
package com.tencent.transfer.services;

import com.tencent.wscl.wsframework.access.WsServiceConfig;
import com.tencent.wscl.wsframework.access.WsServiceInfo;

public final class TransferServiceConfig extends WsServiceConfig {

	@Override
	public final void onConfig() {
		mServiceInfoMap.put("SocketServerDelegate", new WsServiceInfo("SocketServerDelegate", "com.tencent.transfer.services.socketdelegate.server.SocketServerDelegateActivator"));
		mServiceInfoMap.put("SocketClientDelegate", new WsServiceInfo("SocketClientDelegate", "com.tencent.transfer.services.socketdelegate.client.SocketClientDelegateActivator"));
		mServiceInfoMap.put("WsSoftUseInfoUploadService", new WsServiceInfo("WsSoftUseInfoUploadService", "com.tencent.transfer.services.upload.WsSoftUseInfoUploadActivator"));
		// The three entries are put into the map before the base onConfig runs, so they are
		// already present when that step executes.
		super.onConfig();
	}

}
