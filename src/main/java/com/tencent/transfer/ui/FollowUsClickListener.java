/*
 * Dispatches the About screen's clicks by view id: back finishes, the privacy and license buttons
 * open the same agreement page, email opens a mail app, and the update and group buttons hand off
 * to FollowUsActivity's static helpers; any other id does nothing.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.privacysetting.PrivacyAgreementActivity;

/**
 * The buttons of the About screen.
 */
final class FollowUsClickListener implements View.OnClickListener {
    final FollowUsActivity activity;

    FollowUsClickListener(FollowUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.custom_topbar_btn_left) {
            activity.finish();
        } else if (id == R.id.privacy || id == R.id.btn_fo_us_license) {
            activity.startActivity(new Intent(activity, PrivacyAgreementActivity.class));
        } else if (id == R.id.btn_fo_us_email) {
            Intent mail = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + activity.getString(R.string.we_share_email)));
            // startActivity throws when no app handles mailto, so the failure is caught and only
            // logged.
            try {
                activity.startActivity(mail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_check_soft_update) {
            FollowUsActivity.checkSoftUpdate(activity);
        } else if (id == R.id.btn_fo_us_on_qq_group) {
            FollowUsActivity.copyQqGroup(activity);
        }
    }
}
