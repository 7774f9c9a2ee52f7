/*
 * Starts the update download when the dialog's positive button is pressed, storing the downloader
 * on the checker so it outlives the click.
 */
package com.tencent.transfer.ui.transfer;

import android.content.DialogInterface;

import com.tencent.transfer.ui.component.UpdateDownloader;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final SoftUpdateChecker checker;
	final String url;
	
	ConfirmClickListener(SoftUpdateChecker checker, String url) {
		this.checker = checker;
		this.url = url;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		checker.updater = new UpdateDownloader(url);
		// The downloader is tied to the checker's update dialog only when prepare succeeds with
		// the checker's context; otherwise nothing further happens here.
		if (checker.updater.prepare(checker.context)) {
			checker.updater.attach(checker.updateDialog);
		}
	}
}
