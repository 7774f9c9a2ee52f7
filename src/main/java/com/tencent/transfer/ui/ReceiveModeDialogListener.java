package com.tencent.transfer.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.R;

/**
 * The new phone's choice of the old phone's platform: both open the scanner, which is told
 * whether the other side is an iPhone.
 */
final class ReceiveModeDialogListener implements View.OnClickListener {
    final ChooseActivity activity;

    ReceiveModeDialogListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id != R.id.android && id != R.id.ios) {
            return;
        }
        Intent intent = new Intent(activity, CodeCaptureActivity.class);
        intent.putExtra("isToIos", id == R.id.ios);
        activity.startActivity(intent);
    }
}
