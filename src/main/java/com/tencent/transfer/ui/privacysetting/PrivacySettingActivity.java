/*
 * Acts as the privacy settings hub: five rows open detail pages and one toggle controls
 * personalised ad recommendation. onCreate restores the toggle from the "k_s_w" preference,
 * defaulting to false, before attaching AdvertSwitchCheckedListener. That listener writes the
 * preference back on each change. onClick routes each row by view id to its activity and reports a
 * usage count.
 */
package com.tencent.transfer.ui.privacysetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.permissionsettings.PermissionSettingActivity;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.PrefsUtil;
import com.tencent.wscl.device.StatusBarUtil;

/**
 * 隐私设置页
 */
public class PrivacySettingActivity extends Activity implements View.OnClickListener {

    static final String TAG = "PrivacySettingActivity";

    private ToggleButton advertToggle = null;

    /**
     * Created by the field initialiser, so a single instance exists before onCreate and holds this
     * activity as its toast context.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = new AdvertSwitchCheckedListener(this);

    /**
     * 启动Activity
     */
    public static void launch(Activity activity) {
        activity.startActivity(
                new Intent(activity, PrivacySettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);

        TopBar topBar = (TopBar) findViewById(R.id.activity_more_top_bar);
        topBar.setBackgroundColor(getResources().getColor(R.color.pack_background));
        topBar.setTitleTextId(R.string.more_btn_text_privacy_setting, R.color.common_gray);
        topBar.setLeftButton(true, new PrivacySettingBackClickListener(this), R.drawable.bg_btn_back);

        StatusBarTint.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarDarkMode(this);

        findViewById(R.id.personal_msg_manage_block).setOnClickListener(this);
        findViewById(R.id.device_info_block).setOnClickListener(this);
        findViewById(R.id.personal_msg_download_block).setOnClickListener(this);
        findViewById(R.id.privacy_agreement_block).setOnClickListener(this);
        findViewById(R.id.app_permission_desc_block).setOnClickListener(this);

        boolean switchvalue = PrefsUtil.getBoolean("k_s_w", false);
        advertToggle = (ToggleButton) findViewById(R.id.tb_personal_advert_recommend);
        // setChecked runs before the listener is attached, so restoring the saved state sends no
        // count, shows no toast and does not rewrite the preference.
        advertToggle.setChecked(switchvalue);
        advertToggle.setOnCheckedChangeListener(checkedListener);

        // Counted once per onCreate, so the count is reported again whenever the activity is
        // recreated.
        StatReporter.reportCount(91420);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The first two rows both open CurDeviceInfoActivity; only the title string and the
        // reported count differ.
        if (id == R.id.personal_msg_manage_block) {
            CurDeviceInfoActivity.launch(this, getString(R.string.str_personal_msg_manage));
            StatReporter.reportCount(91421);

        } else if (id == R.id.device_info_block) {
            CurDeviceInfoActivity.launch(this, getString(R.string.more_btn_text_cur_device_info));
            StatReporter.reportCount(91422);

        } else if (id == R.id.personal_msg_download_block) {
            PersonalInfoActivity.launch(this);
            StatReporter.reportCount(91425);

        } else if (id == R.id.privacy_agreement_block) {
            PrivacyAgreementActivity.launch(this);
            StatReporter.reportCount(91426);

        } else if (id == R.id.app_permission_desc_block) {
            // Opened with a plain Intent, as no launch helper is used for this target.
            startActivity(
                    new Intent(this, PermissionSettingActivity.class));
            StatReporter.reportCount(91427);
        }
    }

}
