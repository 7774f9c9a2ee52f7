/*
 * Opens CodeCaptureActivity when the Android or iOS entry is tapped, telling it the target through
 * the isToIos extra; clicks on other view IDs are ignored.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;

final class ChooseTypeClickListener implements View.OnClickListener {
    final ChooseActivity activity;

    /**
     * 点击Android或IOS列表项
     */
    ChooseTypeClickListener(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // The Android entry reports its own count and sends isToIos false.
            case R.id.android:
                StatReporter.reportCount(90638);
                Intent intent = new Intent();
                intent.putExtra("isToIos", false);
                intent.setClass(this.activity, CodeCaptureActivity.class);
                this.activity.startActivity(intent);
                return;
            // The iOS entry repeats the Android branch with a different count and isToIos true.
            case R.id.ios:
                StatReporter.reportCount(90637);
                Intent iosIntent = new Intent();
                iosIntent.putExtra("isToIos", true);
                iosIntent.setClass(this.activity, CodeCaptureActivity.class);
                this.activity.startActivity(iosIntent);
                return;
            default:
                return;
        }
    }
}
