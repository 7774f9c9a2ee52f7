/*
 * About screen. It fills in the version, build, group and email texts, and attaches one shared
 * click listener to the back button and five rows, with a separate listener on the logo. Update
 * checks go through checkSoftUpdate, which builds one SoftUpdateChecker on first use and reuses
 * it. copyQqGroup copies the group text to the clipboard.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpim.base.AppBuildUtil;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.transfer.SoftUpdateChecker;
import com.tencent.transfer.ui.util.ClipboardUtil;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.wscl.device.PackageVersionUtil;
import com.tencent.wscl.device.StatusBarUtil;

/**
 * 关于我们
 */
public class FollowUsActivity extends Activity {
    /**
     * Created lazily by checkSoftUpdate and kept for later clicks; it is null until the first
     * check.
     */
    SoftUpdateChecker dialog = null;
    private View.OnClickListener clickListener = new FollowUsClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_fo_us);
        StatusBarTint.setStatusBarColor(this, -526343);
        StatusBarUtil.setStatusBarDarkMode(this);
        TopBar topBar = (TopBar) findViewById(R.id.fo_us_top_bar);
        topBar.setTitleTextId(R.string.about_us, R.color.common_gray);
        topBar.setBackgroundTransparent();
        topBar.setLeftButton(true, clickListener, R.drawable.bg_btn_back);
        // Joins the version name and build number as "<name> build <number>".
        String build = PackageVersionUtil.getVersionName() + " build " + AppBuildUtil.getBuildNumber();
        TextView versionTxt = (TextView) findViewById(R.id.us_build);
        versionTxt.setText(build);
        ((TextView) findViewById(R.id.btn_fo_us_on_qq_group))
                .append(getString(R.string.we_share_qq_group));
        // The group label above is appended to rather than replaced, and the email row shows the
        // email label followed by the address string.
        String email = getString(R.string.about_us_email) + getString(R.string.we_share_email);
        ((TextView) findViewById(R.id.btn_fo_us_email)).setText(email);
        findViewById(R.id.privacy).setOnClickListener(clickListener);
        findViewById(R.id.btn_fo_us_email).setOnClickListener(clickListener);
        findViewById(R.id.btn_check_soft_update).setOnClickListener(clickListener);
        findViewById(R.id.btn_fo_us_on_qq_group).setOnClickListener(clickListener);
        findViewById(R.id.btn_fo_us_license).setOnClickListener(clickListener);
        findViewById(R.id.fo_us_logo).setOnClickListener(new FollowUsLogoClickListener(this));
    }

    static void checkSoftUpdate(FollowUsActivity activity) {
        if (activity.dialog == null) {
            activity.dialog = new SoftUpdateChecker(activity);
        }
        activity.dialog.checkUpdate(true);
    }

    static void copyQqGroup(FollowUsActivity activity) {
        // The toast appears only when ClipboardUtil reports that the copy succeeded.
        if (ClipboardUtil.copyText("qqGroup", activity.getString(R.string.we_share_qq_group))) {
            ToastUtil.showToast(activity.getString(R.string.about_us_qq_group_copy_to_clipboard));
        }
    }
}
