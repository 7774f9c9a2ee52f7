/*
 * Forwards any click on its view to the browse activity's onBackPressed, so that view behaves like
 * the back key.
 */
package com.tencent.transfer.apps.file.wechat;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final WechatFileBrowseActivity activity;

	BackClickListener(WechatFileBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
