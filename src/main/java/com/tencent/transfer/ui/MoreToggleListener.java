package com.tencent.transfer.ui;

import android.widget.CompoundButton;

import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.PrefsUtil;

final class MoreToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MoreActivity activity;

    MoreToggleListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The recommend toggle stores its new state under "k_s_w" and the sound toggle under
        // "k_sound"; any other button returns before writing.
        String key = "k_s_w";
        switch (compoundButton.getId()) {
            case R.id.togglebutton_sound:
                key = "k_sound";
                break;
            case R.id.togglebutton_recommend:
                // Only switching recommend off reports a count.
                if (!isChecked) {
                    StatReporter.reportCount(91353);
                    break;
                }
                break;
            default:
                return;
        }
        PrefsUtil.putBoolean(key, isChecked);
    }
}
