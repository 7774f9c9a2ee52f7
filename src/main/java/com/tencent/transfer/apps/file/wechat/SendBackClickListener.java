/*
 * Makes its view behave like the back key by calling the send activity's onBackPressed.
 */
package com.tencent.transfer.apps.file.wechat;

import android.view.View;

final class SendBackClickListener implements View.OnClickListener {
	final WechatFileSendActivity activity;

	SendBackClickListener(WechatFileSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
