/*
 * Select-all button handler for the send activity. It asks the currently shown fragment to toggle
 * between all and none, and does nothing while no fragment is set.
 */
package com.tencent.transfer.apps.file.wechat;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
	final WechatFileSendActivity activity;

	SelectAllClickListener(WechatFileSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
        if (this.activity.currentFragment != null) {
            this.activity.currentFragment.toggleSelectAll();
        }
    }
}
