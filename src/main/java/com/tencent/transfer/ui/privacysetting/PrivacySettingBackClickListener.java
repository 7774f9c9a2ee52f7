/*
 * Closes PrivacySettingActivity when the top bar's back button is tapped, returning to the
 * activity beneath it.
 */
package com.tencent.transfer.ui.privacysetting;

import android.view.View;

final class PrivacySettingBackClickListener implements View.OnClickListener {

    final PrivacySettingActivity activity;

    PrivacySettingBackClickListener(PrivacySettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
