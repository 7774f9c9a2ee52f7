/*
 * Connects the top bar's back button to the activity's normal back handling, so a tap acts like
 * the system back key.
 */
package com.tencent.transfer.permissionsettings;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{

    final PermissionSettingActivity activity;

    BackClickListener(PermissionSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.onBackPressed();
    }
}
