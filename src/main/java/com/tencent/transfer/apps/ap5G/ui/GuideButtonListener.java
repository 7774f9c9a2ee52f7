/*
 * Guide button handler that reports a count, registers AccessibilitySettingsCallback with
 * GuideManager, and then launches GuideView. The callback is set first so that it is in place when
 * the guide shows.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.view.View;

import com.tencent.qqpim.mpermission.cloudguide.ui.GuideManager;
import com.tencent.qqpim.mpermission.cloudguide.ui.GuideView;
import com.tencent.transfer.usage.StatReporter;

final class GuideButtonListener implements android.view.View.OnClickListener {
    final Ap5GGuideActivity activity;

    GuideButtonListener(Ap5GGuideActivity ap5GGuideActivity) {
        activity = ap5GGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        StatReporter.reportCount(91318);
        GuideManager.setCallback(new AccessibilitySettingsCallback(activity));
        GuideView.launch(activity);
    }
}
