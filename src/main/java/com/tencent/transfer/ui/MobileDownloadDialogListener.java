package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.transfer.apps.apprecommend.AppRecommendActivity;
import com.tencent.transfer.usage.StatReporter;

final class MobileDownloadDialogListener implements DialogInterface.OnClickListener {
    final ShowMobileDownloadDialogRunnable owner;

    MobileDownloadDialogListener(ShowMobileDownloadDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Positive and negative both start downloads; they differ only in the last argument to
        // queueDownloadItems.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            StatReporter.reportCount(91226);
            owner.activity.queueDownloadItems(owner.downloadList, false);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            owner.activity.queueDownloadItems(owner.downloadList, true);
            StatReporter.reportCount(91225);
        }
        // Runs for every button code. The progress dialog is dismissed and the recommend screen opens
        // even when no download was started.
        owner.activity.dismissProgressDialog();
        Intent intent = new Intent(owner.activity, AppRecommendActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", true);
        b.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", owner.activity.transferResultInfo);
        b.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", owner.activity.resultMessage);
        // The recommend screen gets the app names, not the raw download list.
        b.putStringArrayList("DOWNLOAD_LIST", DownloadAppActivity.toNameList(owner.downloadList));
        intent.putExtras(b);
        owner.activity.startActivity(intent);
        // Finishes so Back from the recommend screen does not return here.
        owner.activity.finish();
    }
}
