package com.tencent.transfer.ui.transfer;

import QQPIM.ProductVer;
import QQPIM.SilentDownload;

import android.os.Message;

import com.tencent.transfer.cloudcmd.businessbridge.softupdate.CloudCmdSoftUpdateObsv;
import com.tencent.transfer.cloudcmd.businessbridge.softupdate.SoftUpdateInfo;
import com.tencent.transfer.common.cloudcmd.softupdate.SoftUpdateCloudCmd;
import com.tencent.wscl.device.PrefsUtil;

/**
 * Turns the cloud-command result into a message for the checker's handler, which does all UI work.
 */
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
			// Failures carry only the code in arg1 with obj null, which the handler reads as an
			// error.
			Message msg = checker.handler.obtainMessage();
            msg.arg1 = errCode;
            checker.handler.sendMessage(msg);
		} else {
			// Success without info still goes out as arg1 2002 with no obj, and the handler treats
			// that as an error.
			if (updateInfo == null) {
	            Message msg = checker.handler.obtainMessage();
	            msg.arg1 = errCode;
	            checker.handler.sendMessage(msg);
	            return;
			}

			// Stores the server's check interval in days, which checkUpdate reads for later silent
			// checks.
			PrefsUtil.putInt("k_u_i", updateInfo.updateInfo.m);

			SoftUpdateCloudCmd cmd = new SoftUpdateCloudCmd();
			cmd.message = updateInfo.updateInfo.a;
			cmd.updateType = updateInfo.updateInfo.b;
			cmd.productVersion = new ProductVer();
			cmd.productVersion.pversion = updateInfo.updateInfo.c.pversion;
			cmd.productVersion.cversion = updateInfo.updateInfo.c.cversion;
			cmd.productVersion.hotfix = updateInfo.updateInfo.c.hotfix;
			cmd.status = updateInfo.updateInfo.d;
			cmd.mode = updateInfo.updateInfo.f;

			cmd.title = updateInfo.updateInfo.g;
			cmd.url = updateInfo.updateInfo.h;
			cmd.enabled = updateInfo.updateInfo.i;
			cmd.silentDownload = new SilentDownload();
			cmd.silentDownload.a = updateInfo.updateInfo.j.a;
			cmd.silentDownload.b = updateInfo.updateInfo.j.b;
			cmd.silentDownload.c = updateInfo.updateInfo.j.c;
			cmd.silentDownload.d = updateInfo.updateInfo.j.d;
			cmd.silentDownload.e = updateInfo.updateInfo.j.e;

			cmd.tipsInfo = updateInfo.tipsInfo;
			cmd.timeControl = updateInfo.timeCtrl;

			// This value picks the handler branch: 1 forced dialog, 2 onResult, anything else no
			// update.
			cmd.timeout = updateInfo.tipsInfo.d;
			cmd.reserved = updateInfo.taskId;
			new StringBuilder("cmd.taskId = ").append(cmd.reserved);

			Message msg = checker.handler.obtainMessage();
			msg.obj = cmd;
			checker.handler.sendMessage(msg);

		}
	}
}
