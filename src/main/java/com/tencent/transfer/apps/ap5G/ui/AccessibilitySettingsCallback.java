/*
 * Guide callback that opens the system accessibility settings for a result once the guide is
 * shown. Request code 111 is the one Ap5GGuideActivity.onActivityResult checks to decide whether
 * the service got enabled.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.content.Intent;

import com.tencent.qqpim.mpermission.cloudguide.callback.GuideCallback;

final class AccessibilitySettingsCallback implements GuideCallback {

    final Ap5GGuideActivity activity;

    AccessibilitySettingsCallback(Ap5GGuideActivity ap5GGuideActivity) {
        activity = ap5GGuideActivity;
    }

    @Override
    public final void onShow() {
        activity.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"),
                111);
    }
}
