/*
 * Dismisses the update dialog when its negative button is pressed; SoftUpdateChecker adds that
 * button only for updates that are not forced.
 */
package com.tencent.transfer.ui.transfer;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final SoftUpdateChecker checker;
	
	CancelClickListener(SoftUpdateChecker checker) {
		this.checker = checker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
