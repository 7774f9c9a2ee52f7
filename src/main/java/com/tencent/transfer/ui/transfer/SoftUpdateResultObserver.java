/*
 * Receives the soft update reply from the cloud command layer and forwards it to the checker's
 * UpdateHandler as a Message, so the checker's dialog code runs on the handler's thread. Failure
 * codes, and a success code that comes without update info, are sent as arg1 alone. A full reply
 * is copied into a SoftUpdateCloudCmd and sent as obj.
 */
package com.tencent.transfer.ui.transfer;

import QQPIM.ProductVer;
import QQPIM.SilentDownload;

import android.os.Message;

import com.tencent.transfer.cloudcmd.businessbridge.softupdate.CloudCmdSoftUpdateObsv;
import com.tencent.transfer.cloudcmd.businessbridge.softupdate.SoftUpdateInfo;
import com.tencent.transfer.common.cloudcmd.softupdate.SoftUpdateCloudCmd;
import com.tencent.wscl.device.PrefsUtil;

final class SoftUpdateResultObserver implements CloudCmdSoftUpdateObsv.UpdateListener {

	final SoftUpdateChecker checker;
	
	SoftUpdateResultObserver(SoftUpdateChecker checker) {
		this.checker = checker;
	}
	
	@Override
	public final void onResult(int errCode, SoftUpdateInfo updateInfo) {
		new StringBuilder("onGetResult ").append(checker);
		// 2002 is the success code
		if (errCode != 2002) {
			Message msg = checker.handler.obtainMessage();
            msg.arg1 = errCode;
            checker.handler.sendMessage(msg);
		} else {
			// A success with no payload is still sent as 2002, which UpdateHandler routes to
			// onError.
			if (updateInfo == null) {
	            Message msg = checker.handler.obtainMessage();
	            msg.arg1 = errCode;
	            checker.handler.sendMessage(msg);
	            return;
			}

			// Overwrites the preference that checkUpdate reads as its interval in days.
			PrefsUtil.putInt("k_u_i", updateInfo.updateInfo.version);

			// The update travels in ConfigResponse's tags 0-12, read here under that struct's field names.
			SoftUpdateCloudCmd cmd = new SoftUpdateCloudCmd();
			cmd.message = updateInfo.updateInfo.name;
			cmd.updateType = updateInfo.updateInfo.type;
			cmd.productVersion = new ProductVer();
			cmd.productVersion.pversion = updateInfo.updateInfo.records.pversion;
			cmd.productVersion.cversion = updateInfo.updateInfo.records.cversion;
			cmd.productVersion.hotfix = updateInfo.updateInfo.records.hotfix;
			cmd.status = updateInfo.updateInfo.page;
			cmd.mode = updateInfo.updateInfo.total;

			cmd.title = updateInfo.updateInfo.token;
			cmd.url = updateInfo.updateInfo.sessionId;
			cmd.enabled = updateInfo.updateInfo.active;
			cmd.silentDownload = new SilentDownload();
			cmd.silentDownload.a = updateInfo.updateInfo.info.title;
			cmd.silentDownload.b = updateInfo.updateInfo.info.url;
			cmd.silentDownload.c = updateInfo.updateInfo.info.width;
			cmd.silentDownload.d = updateInfo.updateInfo.info.height;
			cmd.silentDownload.e = updateInfo.updateInfo.info.description;

			cmd.tipsInfo = updateInfo.tipsInfo;
			cmd.timeControl = updateInfo.timeCtrl;

			// The handler switches on timeout, so the tips info's d value decides between the
			// forced dialog, onResult and no update.
			cmd.timeout = updateInfo.tipsInfo.d;
			cmd.reserved = updateInfo.taskId;
			new StringBuilder("cmd.taskId = ").append(cmd.reserved);

			// Sent last, so the handler sees a fully filled command.
			Message msg = checker.handler.obtainMessage();
			msg.obj = cmd;
			checker.handler.sendMessage(msg);

		}
	}
}
