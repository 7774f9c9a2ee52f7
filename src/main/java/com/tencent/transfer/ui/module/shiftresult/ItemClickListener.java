/*
 * Handles a tap on one row of FinishAdapter, reading the adapter's context, isSender, guideEntry
 * and listener at click time. Disabled rows act by importCount: 1 opens ReceivedAppActivity, 2
 * shows the recommendation, and any other value does nothing. For enabled rows, a wechat-file row
 * on the receiving side opens WechatFileBrowseActivity, and a row with errorCode 2 is passed to
 * the OnTypeSelectedListener.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.apps.file.wechat.WechatFileBrowseActivity;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.ReceivedAppActivity;
import com.tencent.transfer.usage.StatReporter;

final class ItemClickListener implements View.OnClickListener {
    final FinishAdapter adapter;
    final ShiftResultState item;

    ItemClickListener(FinishAdapter adapter, ShiftResultState item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (!this.item.enabled) {
            switch (this.item.importCount) {
                case 1:
                    this.adapter.context.startActivity(
                            new Intent(this.adapter.context, ReceivedAppActivity.class));
                    return;
                case 2:
                    // guideEntry is created only when an importCount 2 row is bound, so the tap is
                    // ignored while it is still null.
                    if (this.adapter.guideEntry != null) {
                        this.adapter.guideEntry.showRecommend();
                    }
                    return;
                default:
                    return;
            }
        }
        new StringBuilder("onClick : ").append(this.item.dataType);
        if (this.item.dataType == UTransferDataType.TRANSFER_WECHAT_FILE && !this.adapter
                .isSender) {
            StatReporter.reportCount(91041);
            Intent intent = new Intent(this.adapter.context, WechatFileBrowseActivity.class);
            // Starts the browser activity with the src extra set to finish.
            intent.putExtra("src", "finish");
            this.adapter.context.startActivity(intent);
        } else if (this.item.errorCode == 2 && this.adapter.listener != null) {
            this.adapter.listener.onTypeSelected(this.item.dataType);
        }
    }
}
