/*
 * Routes clicks in the location-service guide dialog. The open button tries to open the system
 * location settings and show a floating guide, and falls back to the in-app guidance screen if
 * that fails. The close button finishes the dialog activity.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;

final class GuideDialogButtonListener implements View.OnClickListener {
    final OpenLocalServiceGuideDialogActivity activity;

    GuideDialogButtonListener(OpenLocalServiceGuideDialogActivity openLocalServiceGuideDialogActivity) {
        this.activity = openLocalServiceGuideDialogActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_open:
                // An exception from either opening settings or showing the floating guide lands in
                // the catch, which opens the guidance screen instead.
                try {
                    OpenLocalServiceGuideDialogActivity.openLocationSettings(this.activity);
                    OpenLocalServiceGuideDialogActivity.showFloatingGuide(this.activity);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    OpenLocalServiceGuideDialogActivity.openGuidance(this.activity);
                    return;
                }
            case R.id.dialog_btn_close:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
