/*
 * Shows a dialog asking the user to turn on location, with one button that leads to the system
 * location settings and one that closes it. On the settings path, openLocationSettings starts the
 * settings page for a result, and showFloatingGuide adds a hint view over the screen through the
 * WindowManager, starts a LocationServiceMonitor and schedules hideGuideRunnable after one second.
 * When settings returns, onActivityResult calls dismissGuideView to undo all three, then finishes
 * and reports if location is now on. The fields guideView, windowManager, handler and
 * locationMonitor are shared state: showFloatingGuide writes them and dismissGuideView reads them.
 * The static helpers act on the activity passed in; openGuidance instead opens a tutorial screen
 * and records that in preferences.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.util.LocationPermissionHelper;
import com.tencent.transfer.ui.util.LocationServiceMonitor;
import com.tencent.wscl.device.PrefsUtil;

/**
 * 引导用户开启定位服务的弹窗
 */
public class OpenLocalServiceGuideDialogActivity extends Activity {
    /**
     * Null until showFloatingGuide inflates it; a non-null parent means it is currently attached
     * to the window manager.
     */
    View guideView = null;
    WindowManager windowManager = null;
    /**
     * Built at field initialisation, so it uses the looper of the thread that constructs the
     * activity.
     */
    Handler handler = new Handler();

    /**
     * 监控定位服务开启
     */
    LocationServiceMonitor locationMonitor;

    private View.OnClickListener clickListener = new GuideDialogButtonListener(this);

    /**
     * Posted one second after the hint appears; dismissGuideView removes it so it cannot run after
     * the hint is gone.
     */
    Runnable hideGuideRunnable = new GuideDialogPollTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_local_service_guide_dialog);

        findViewById(R.id.dialog_btn_open).setOnClickListener(clickListener);
        findViewById(R.id.dialog_btn_close).setOnClickListener(clickListener);

        StatReporter.reportCount(90151);// 打开定位引导弹窗
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hint lives in a window added through the application context, so it is removed
        // explicitly before finish; finishing alone would not take it away.
        dismissGuideView();
        finish();
        // requestCode and resultCode are ignored; the report depends only on whether location is
        // enabled at the moment settings returns.
        if (LocationPermissionHelper.isLocationEnabled(SdkGlobals.appContext)) {
            StatReporter.reportCount(90153);// 用户通过弹窗开启定位
        }
    }

    final void dismissGuideView() {
        // Removal needs an inflated, attached view, since removeView on a detached view throws;
        // the inner check makes view removal, monitor stop and callback removal happen together or
        // not at all.
        if (windowManager != null && guideView != null && guideView.getParent() != null) {
            if (locationMonitor != null && handler != null) {
                windowManager.removeView(guideView);
                locationMonitor.stop();
                handler.removeCallbacks(hideGuideRunnable);
            }
        }
    }

    // 跳转到系统定位设置页
    static void openLocationSettings(OpenLocalServiceGuideDialogActivity activity) {
        // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Request code 0; returning from settings lands in onActivityResult.
        activity.startActivityForResult(intent, 0);
        StatReporter.reportCount(90152);
    }

    // 在设置页上方悬浮显示引导提示，并开始监控定位服务
    static void showFloatingGuide(OpenLocalServiceGuideDialogActivity activity) {
        activity.guideView = LayoutInflater.from(activity).inflate(R.layout.layout_open_localservice_toast, null);
        ((TextView) activity.guideView.findViewById(R.id.textview_authoritity_toast))
                .setText(R.string.str_setting_open_local_service);
        activity.guideView.setOnClickListener(new FloatingGuideClickListener(activity));
        // The application context's WindowManager is used, so the hint window is not bound to this
        // activity's window and can float over the settings page.
        activity.windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable and not touch-modal, so keys and touches outside the hint still reach the
        // settings page underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (activity.guideView.getParent() == null) {
            activity.windowManager.addView(activity.guideView, params);
        }
        activity.handler.postDelayed(activity.hideGuideRunnable, 1000L);
        // The monitor and its listener are created once and reused; start is called on every show.
        if (activity.locationMonitor == null) {
            activity.locationMonitor = new LocationServiceMonitor(activity);
            activity.locationMonitor.setListener(new GuideDialogCallback(activity));
        }
        activity.locationMonitor.start();
    }

    static void openGuidance(OpenLocalServiceGuideDialogActivity activity) {
        activity.startActivity(new Intent(activity, OpenLocalServiceGuidanceActivity.class));
        activity.finish();
        // Stores a flag in preferences saying the tutorial was opened.
        PrefsUtil.putBoolean("HAD_OPEN_PERMMISSION_TURORIAL", true);
        StatReporter.reportCount(90154);
    }
}
