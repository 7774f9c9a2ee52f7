/*
 * Registered by ApnManager.init for connectivity-change broadcasts; each one triggers
 * ApnManager.refresh followed by logApnInfo.
 */
package com.tencent.wscl.wsdownloader.module.networkload.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkChangeReceiver extends BroadcastReceiver{
	        
	/**
	 * 更新网络连接状态
	 */
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		ApnManager.refresh();
		ApnManager.logApnInfo();
	}
	
}
