/*
 * UI-thread update for the send screen. It shows a checked box only when done equals total, and it
 * sets the send button label from both counts.
 */
package com.tencent.transfer.apps.file.wechat;

import com.tencent.transfer.R;

final class ProgressUpdateRunnable implements Runnable {
	final SendProgressListener outer;
	final int done;
	final int total;

	ProgressUpdateRunnable(SendProgressListener outer, int done, int total) {
		this.outer = outer;
		this.done = done;
		this.total = total;
	}

	@Override
	public final void run() {
		// With total 0, done 0 also counts as complete, so an empty list shows the checked box.
		if (this.done == this.total) {
			this.outer.activity.checkbox.setImageDrawable(this.outer.activity.getResources().getDrawable(R.drawable.checkbox_n_on));
		} else {
			this.outer.activity.checkbox.setImageDrawable(this.outer.activity.getResources().getDrawable(R.drawable.checkbox_n_off));
		}
		this.outer.activity.sendButton.setText(this.outer.activity.getString(R.string.str_ok_with_num, new Object[]{Integer.valueOf(this.done), Integer.valueOf(this.total)}));
	}
}
