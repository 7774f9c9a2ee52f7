/*
 * When the QR code is ready, stores its string on the activity, sets connectMode to 2 and rebuilds
 * the static selectedMediaLists from the category rows. The WeChat subtypes are skipped, and the
 * WeChat file row adds the activity's collected media instead of its size view. A zero summed
 * count shows a toast and dismisses progress. Otherwise sizes are reported and the activity jumps
 * to the resource screen with the QR string.
 */
package com.tencent.transfer.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.transfer.R;
import com.tencent.transfer.connect.listener.StatusListener;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.component.dataline.TransferItem;
import com.tencent.transfer.usage.StatReporter;

/**
 * QR code readiness status listener.
 */
final class PackQrCodeListener implements StatusListener {

    private final PackActivity activity;

    PackQrCodeListener(PackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(boolean isReady, String scheme) {
        if (!isReady) {
            return;
        }
        if (TextUtils.isEmpty(scheme)) {
            return;
        }

        activity.pendingQr = scheme;
        new StringBuilder("mQRStrin g= ").append(activity.pendingQr);
        StatReporter.reportCount(90187);
        activity.connectMode = 2;
        // The list is cleared before the dataCount check, so it ends up empty even when the method
        // returns early.
        PackActivity.selectedMediaLists.clear();

        if (activity.dataCount <= 0) {
            return;
        }

        int selectedCount = 0;
        for (UTransferDataType type : activity.categoryItems.keySet()) {
            TransferItem item = (TransferItem) activity.categoryItems.get(type);
            if (item == null) {
                continue;
            }
            // A row counts when its stats show items. The software row is considered whenever it
            // has a size view, even with a zero count.
            if (item.sizeView != null && (item.sizeView.getData().count != 0 || type == UTransferDataType.TRANSFER_SOFTWARE)) {
                // For example, contacts with count 3 plus a software row with count 0 gives a
                // total of 3 with both rows added; software alone gives 0 and the toast.
                if (type != UTransferDataType.TRANSFER_WECHAT_DOCUMENT
                        && type != UTransferDataType.TRANSFER_WECHAT_VIDEO
                        && type != UTransferDataType.TRANSFER_WECHAT_PICTURE) {
                    if (type == UTransferDataType.TRANSFER_WECHAT_FILE) {
                        PackActivity.selectedMediaLists.add(activity.collectSelectedMedia());
                        selectedCount += item.sizeView.getData().count;
                    } else {
                        PackActivity.selectedMediaLists.add(item.sizeView);
                        selectedCount += item.sizeView.getData().count;
                    }
                }
            }
        }

        if (selectedCount == 0) {
            Toast.makeText(activity, activity.getString(R.string.totalNumZero), Toast.LENGTH_SHORT).show();
            activity.dismissProgress();
        } else {
            activity.reportCategorySizes();
            if (activity.connectMode == 2 && !TextUtils.isEmpty(activity.pendingQr)) {
                PackActivity.jumpToResourceOf(activity, activity.pendingQr, true);
            }
        }
    }
}
