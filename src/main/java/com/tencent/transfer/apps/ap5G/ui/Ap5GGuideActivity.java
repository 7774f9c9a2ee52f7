/*
 * Guide screen for turning on the accessibility service that configures a 5 GHz hotspot. It loops
 * a bundled guide video, and its button leads through a guide view into the system accessibility
 * settings with request code 111. On return, if the service is running, a three-second countdown
 * dialog starts, after which the helper waits for the Wi-Fi settings. The outcome comes back
 * through callbacks that finish this activity either with RESULT_SUCCESS plus SSID and PWD extras,
 * or with RESULT_FAIL.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.ap5G.accessibilitysettings.Ap5GSettingsHelper;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.wifi.ConnectionControllerFactory;

public class Ap5GGuideActivity extends Activity {

    static final String TAG = "Ap5GGuideActivity";

    VideoView videoView;
    /**
     * Result codes handed to the caller through setResult. The back button and a cancelled failure
     * dialog finish without setting either one.
     */
    public static int RESULT_SUCCESS = 1;
    public static int RESULT_FAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_5g_guide);

        TopBar topBar = (TopBar) findViewById(R.id.ap_guide_topBar);
        topBar.setTitleTextId(R.string.ap_guide_title, R.color.black);
        topBar.setTitleMid();
        topBar.setLeftButton(true, new FinishClickListener(this), R.drawable.bg_btn_back);
        topBar.setBackgroundTransparent();

        findViewById(R.id.guide_btn).setOnClickListener(new GuideButtonListener(this));

        videoView = (VideoView) findViewById(R.id.guide_view);
        // Raw resource URI built from the package name and resource id, so the video plays from
        // inside the app package.
        String viewUri = "android.resource://" + getPackageName() + "/" + R.raw.guide_5g_vid_1080;
        videoView.setVideoURI(Uri.parse(viewUri));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.start();
        //设置不可点击暂停
        videoView.setClickable(false);

        // Drops waiting AP-close listeners before the user leaves for the accessibility settings.
        ConnectionControllerFactory.create(SdkGlobals.appContext).clearApCloseListeners();

        TextView tv = (TextView) findViewById(R.id.guide_tips);
        SpannableString ss = new SpannableString(getString(R.string.ap_guide_tips));
        // Two character ranges of the tip text, 0 to 7 and 15 to 21, are drawn in the index blue
        // colour.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.index_blue)), 0, 7,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.index_blue)), 15, 21,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ss);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            // Request 111 marks the accessibility settings launch. Whether the service is now
            // running decides between the countdown and the failure toast, regardless of
            // resultCode.
            if (Ap5GSettingsHelper.isServiceRunning(SdkGlobals.appContext)) {
                StatReporter.reportCount(91320);
                final CountdownDialog countdownDialog = new CountdownDialog(this);
                countdownDialog.setOnFinishListener(new CountdownFinishListener(this, countdownDialog));
                countdownDialog.show();
            } else {
                StatReporter.reportCount(91321);
                ToastUtil.showToast(SdkGlobals.appContext.getString(R.string.ap_guide_accessibility_fail_tips), Toast.LENGTH_SHORT);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
