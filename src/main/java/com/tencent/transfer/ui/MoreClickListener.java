/*
 * Dispatches More screen taps by comparing the view id against each entry in turn. Some entries
 * start a page with a plain explicit Intent. Others call MoreActivity's static helpers or flip the
 * sound toggle in place. Ids not matched by any branch do nothing.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.wechat.WechatFileBrowseActivity;
import com.tencent.transfer.permissionsettings.PermissionSettingActivity;
import com.tencent.transfer.ui.privacysetting.PersonalInfoActivity;
import com.tencent.transfer.ui.privacysetting.PrivacyAgreementActivity;
import com.tencent.transfer.ui.privacysetting.PrivacySettingActivity;

/**
 * The entries of the More screen, each opening its page or running its action.
 */
final class MoreClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.more_btn_about_us) {
            MoreActivity.openFollowUs(activity);
        } else if (id == R.id.more_btn_feedback) {
            MoreActivity.openFeedback(activity);
        } else if (id == R.id.more_btn_download) {
            MoreActivity.openDownloadWeshift(activity);
        } else if (id == R.id.more_btn_faq) {
            activity.startActivity(new Intent(activity, QAActivity.class));
        } else if (id == R.id.more_btn_download_center) {
            activity.startActivity(new Intent(activity, ReceivedAppActivity.class));
        } else if (id == R.id.more_btn_sound) {
            // Only the widget's checked state flips here, and no preference is written in this
            // method.
            activity.soundToggle.toggle();
        } else if (id == R.id.clear_data) {
            // This entry asks for SMS permission first, while the three media-clearing ids below
            // go straight to deleteMediaData.
            MoreActivity.requestSmsPermission(activity);
        } else if (id == R.id.clear_base_data || id == R.id.clear_data_360 || id == R.id.clear_data_qiezi) {
            MoreActivity.deleteMediaData(activity);
        } else if (id == R.id.more_btn_permission_setting) {
            activity.startActivity(new Intent(activity, PermissionSettingActivity.class));
        } else if (id == R.id.more_btn_privacy_setting) {
            activity.startActivity(new Intent(activity, PrivacySettingActivity.class));
        } else if (id == R.id.more_btn_the_third_sdk) {
            activity.startActivity(new Intent(activity, PrivacyAgreementActivity.class));
        } else if (id == R.id.more_btn_collect_personal_info) {
            activity.startActivity(new Intent(activity, PersonalInfoActivity.class));
        } else if (id == R.id.wechat_file_management) {
            // The "src" extra with value "more" tells the browser which screen opened it.
            activity.startActivity(new Intent(activity, WechatFileBrowseActivity.class).putExtra("src", "more"));
        }
    }
}
