/*
 * Closes PersonalInfoActivity when the top bar's back button is tapped, returning to the activity
 * beneath it.
 */
package com.tencent.transfer.ui.privacysetting;

import android.view.View;

final class PersonalInfoBackClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoBackClickListener(PersonalInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
