/*
 * Holds a received update command until the starter calls onRetry, which then shows the update
 * dialog for that command through the checker's static accessor.
 */
package com.tencent.transfer.ui.transfer;

import com.tencent.transfer.common.cloudcmd.softupdate.SoftUpdateCloudCmd;

final class UpdateRetryAction implements SoftUpdateChecker.UpdateListener {

	final SoftUpdateChecker checker;
	final SoftUpdateCloudCmd cmd;
	
	UpdateRetryAction(SoftUpdateChecker checker, SoftUpdateCloudCmd cmd) {
		this.checker = checker;
		this.cmd = cmd;
	}
	
	@Override
	public final void onRetry() {
	    SoftUpdateChecker.showDialogFor(checker, cmd);
	}
}
