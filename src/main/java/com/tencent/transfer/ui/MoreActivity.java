/*
 * Builds a settings screen whose rows mostly share one MoreClickListener. Two toggles are backed
 * by preferences. Several rows are always hidden, and more are hidden when the intent carries a
 * jump_product_id extra. The static helpers take the activity as an argument, so listener classes
 * can open screens, report counts or delete data. Clearing data takes two steps:
 * requestSmsPermission asks with request code 1, and onActivityResult starts DeleteAllDataTask on
 * its own thread once the result is OK.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.tencent.magellan.smspermission.SmsPermissionHelper;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MediaDirectories;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MusicProvider;
import com.tencent.transfer.services.dataprovider.media.dataProcess.SoftwareProvider;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.PrefsUtil;
import com.tencent.wscl.device.StatusBarUtil;

public class MoreActivity extends Activity {

    private Button qqpimButton;

    ToggleButton soundToggle = null;

    private ToggleButton recommendToggle = null;

    /**
     * One instance serves the back button and most rows.
     */
    private final View.OnClickListener clickListener = new MoreClickListener(this);

    final Handler handler = new DeleteDoneHandler(this);

    private final CompoundButton.OnCheckedChangeListener checkedListener = new MoreToggleListener(
            MoreActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more);

        TopBar topBar = (TopBar)findViewById(R.id.activity_more_top_bar);
        topBar.setBackgroundColor(getResources().getColor(R.color.pack_background));
        topBar.setTitleTextId(R.string.more, R.color.common_gray);
        topBar.setLeftButton(true, clickListener, R.drawable.bg_btn_back);

        StatusBarTint.setStatusBarColor(MoreActivity.this, Color.WHITE);
        StatusBarUtil.setStatusBarDarkMode(this);

        StatReporter.reportCount(91352);

        findViewById(R.id.recommend_layout_qqpim).setOnClickListener(
                new QqpimRecommendListener(MoreActivity.this));
        findViewById(R.id.recommend_layout_gallery_manager).setOnClickListener(
                new GalleryManagerRecommendListener(MoreActivity.this));

        LinearLayout contentLayout = (LinearLayout)findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.pack_background));

        RelativeLayout moreRootLayout = (RelativeLayout)findViewById(R.id.more_root_layout);
        moreRootLayout.setBackgroundColor(getResources().getColor(R.color.pack_background));
        findViewById(R.id.more_btn_about_us).setOnClickListener(clickListener);
        findViewById(R.id.more_btn_feedback).setOnClickListener(clickListener);
        findViewById(R.id.more_btn_download).setOnClickListener(clickListener);
        findViewById(R.id.more_btn_faq).setOnClickListener(clickListener);
        findViewById(R.id.more_btn_download_center).setOnClickListener(clickListener);
        findViewById(R.id.clear_data).setOnClickListener(clickListener);

        findViewById(R.id.clear_base_data).setOnClickListener(clickListener);
        findViewById(R.id.clear_data_360).setOnClickListener(clickListener);
        findViewById(R.id.clear_data_qiezi).setOnClickListener(clickListener);
        findViewById(R.id.more_btn_sound).setOnClickListener(clickListener);
        findViewById(R.id.reflesh_data).setOnClickListener(clickListener);
        findViewById(R.id.wechat_file_management).setOnClickListener(clickListener);

        findViewById(R.id.more_btn_permission_setting).setOnClickListener(clickListener);
        findViewById(R.id.more_btn_privacy_setting).setOnClickListener(clickListener);
        findViewById(R.id.more_btn_the_third_sdk).setOnClickListener(clickListener);
        findViewById(R.id.more_btn_collect_personal_info).setOnClickListener(clickListener);

        findViewById(R.id.debug).setOnClickListener(clickListener);
        // The debug row keeps its listener but is invisible, so it still takes layout space.
        findViewById(R.id.debug).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_btn_yyb).setOnClickListener(new YybClickListener(MoreActivity.this));

        // Defaults to on when the key has never been stored.
        boolean isSound = PrefsUtil.getBoolean("k_sound", true);

        soundToggle = (ToggleButton)findViewById(R.id.togglebutton_sound);
        // The listener is attached before setChecked, so restoring a stored value that differs
        // from the layout's state triggers it.
        soundToggle.setOnCheckedChangeListener(checkedListener);
        soundToggle.setChecked(isSound);

        recommendToggle = (ToggleButton)findViewById(R.id.togglebutton_recommend);
        // These clear and refresh rows got listeners above but are always removed from the layout
        // here.
        findViewById(R.id.clear_data_360).setVisibility(View.GONE);
        findViewById(R.id.clear_data_qiezi).setVisibility(View.GONE);
        findViewById(R.id.clear_base_data).setVisibility(View.GONE);
        findViewById(R.id.clear_data).setVisibility(View.GONE);
        findViewById(R.id.reflesh_data).setVisibility(View.GONE);

        // An entry with jump_product_id gets a reduced screen without the about, feedback,
        // download, FAQ, sound and qqpim rows.
        if ((getIntent().getExtras() != null)
                && (getIntent().getExtras().getString("jump_product_id") != null)) {
            findViewById(R.id.more_btn_about_us).setVisibility(View.GONE);
            findViewById(R.id.more_btn_feedback).setVisibility(View.GONE);
            findViewById(R.id.more_btn_download).setVisibility(View.GONE);
            findViewById(R.id.more_btn_faq).setVisibility(View.GONE);
            findViewById(R.id.more_btn_download_center).setVisibility(View.GONE);
            findViewById(R.id.more_btn_sound).setVisibility(View.GONE);
            findViewById(R.id.togglebutton_sound).setVisibility(View.GONE);
            findViewById(R.id.recommend_layout_qqpim).setVisibility(View.GONE);
        }

        findViewById(R.id.testDaily).setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart rather than onCreate, so the toggle reflects the stored preference each
        // time the screen becomes visible; the default is off.
        boolean isNoticeGalleryManagerRecommended = PrefsUtil
                .getBoolean(
                        "k_s_w",
                        false);
        recommendToggle.setOnCheckedChangeListener(checkedListener);
        recommendToggle.setChecked(isNoticeGalleryManagerRecommended);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageView new_software = (ImageView)findViewById(R.id.new_software);
        // Hidden again on every resume.
        new_software.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and callbacks once the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    final void showInfoDialog(String msg) {
        // No dialog is built while the activity is finishing, since its window is going away.
        if (isFinishing()) {
            return;
        }
        DialogUtil.showMessageDialog(
                this,
                "",
                "",
                msg,
                "知道了",
                "知道了",
                new InfoDialogListener(this), true).show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 10) {
            // Updates the button text only when that button exists and the package now reports as
            // installed.
            if (qqpimButton != null
                    && ApkInstallChecker.getPackageStatus("com.tencent.qqpim") == ApkInstallChecker.PackageStatus.INSTALLED) {
                qqpimButton.setText(R.string.more_recommend_open);
            }
        } else if (requestCode == 1) {
            // Request code 1 is the one requestSmsPermission uses. Data
            // deletion then runs on a new max-priority thread rather than the UI thread.
            if (resultCode == Activity.RESULT_OK) {
                // Deletion runs off the UI thread at maximum priority and only after the
                // permission result is OK.
                Thread thread = new Thread(new DeleteAllDataTask(this));
                thread.setPriority(Thread.MAX_PRIORITY);
                thread.start();
            }
        }
    }

    /**
     * Static so listener classes can open the screen with the activity they hold.
     */
    static void openFollowUs(MoreActivity activity) {
        activity.startActivity(new Intent(activity, FollowUsActivity.class));
    }

    static void openFeedback(MoreActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedBackActivity.class);
        activity.startActivity(intent);
        // The usage count is reported after the screen has been started.
        StatReporter.reportCount(90028);
    }

    static void openDownloadWeshift(MoreActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DownloadWeshiftActivity.class);
        activity.startActivity(intent);
        StatReporter.reportCount(90044);
    }

    static void deleteMediaData(MoreActivity activity) {
        // Deletes the music, software and camera save directories in that order, then confirms
        // with a dialog; showInfoDialog does nothing if the activity is finishing.
        FileUtils.deleteAll(new String[]{MusicProvider.musicSavePath});
        FileUtils.deleteAll(new String[]{SoftwareProvider.softwareSavePath});
        FileUtils.deleteAll(MediaDirectories.cameraDirs);
        activity.showInfoDialog("\u5df2\u7ecf\u5220\u9664\u5a92\u4f53\u8d44\u6599");
    }

    static void requestSmsPermission(MoreActivity activity) {
        // Request code 1 must match the branch in onActivityResult that starts the deletion.
        SmsPermissionHelper.requestSmsPermission(activity, 1);
    }

}
