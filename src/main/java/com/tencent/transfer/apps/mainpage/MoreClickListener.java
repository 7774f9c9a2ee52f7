/*
 * Click handler for the top bar's right button set in MainPageActivity.onCreate; each click opens
 * MoreActivity from the main page and reports a usage count.
 */
package com.tencent.transfer.apps.mainpage;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.ui.MoreActivity;
import com.tencent.transfer.usage.StatReporter;

final class MoreClickListener implements View.OnClickListener {

    final MainPageActivity activity;

    MoreClickListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MoreActivity.class);
        activity.startActivity(intent);
        StatReporter.reportCount(90015);
    }
}
