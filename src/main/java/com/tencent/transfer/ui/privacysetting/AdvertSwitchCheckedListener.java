/*
 * Reacts to toggle changes in PrivacySettingActivity. For the ad-recommendation toggle it saves
 * the new state under "k_s_w", which the activity reads back in onCreate. For any toggle it
 * reports a count and, when switched off, shows a toast.
 */
package com.tencent.transfer.ui.privacysetting;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.PrefsUtil;

final class AdvertSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PrivacySettingActivity activity;

    AdvertSwitchCheckedListener(PrivacySettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.tb_personal_advert_recommend) {
            if (!isChecked) {
                // This extra count is sent only when the ad toggle is switched off, and before the
                // preference is written.
                StatReporter.reportCount(91353);
            }
            PrefsUtil.putBoolean("k_s_w", isChecked);
        }
        // This branch runs for every button, not only the ad toggle: off reports 91424 and shows
        // the toast, on reports 91423.
        if (!isChecked) {
            Toast.makeText(activity, "已关闭", Toast.LENGTH_SHORT).show();
            StatReporter.reportCount(91424);
        } else {
            StatReporter.reportCount(91423);
        }
    }

}
