/*
 * Toolbar click handler for the send activity. It goes back first, then reports a counter chosen
 * by the activity's data type.
 */
package com.tencent.transfer.apps.file.wechat;

import android.view.View;

import com.tencent.transfer.usage.StatReporter;

final class SendToolbarClickListener implements View.OnClickListener {
	final WechatFileSendActivity activity;

	SendToolbarClickListener(WechatFileSendActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
        // Only data types 1, 2 and 3 report; any other value just goes back. The activity's field
        // is still read after onBackPressed returns.
        switch (this.activity.dataType) {
            case 1:
                StatReporter.reportCount(90999);
                return;
            case 2:
                StatReporter.reportCount(91007);
                return;
            case 3:
                StatReporter.reportCount(91019);
                return;
            default:
                return;
        }
    }
}
