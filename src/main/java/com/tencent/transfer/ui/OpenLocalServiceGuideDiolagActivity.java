/*
 * Drives a small dialog that asks the user to enable the location service. openLocationSettings
 * opens the system location settings for a result. showSettingToast lays a hint view over whatever
 * is on screen and shows a GuideHelper. onActivityResult removes the hint and closes the dialog
 * when the user comes back. The fields guideView, windowManager, handler and dialogHelper carry
 * this overlay state between the static helpers, hideToast and onActivityResult. Each step passes
 * its own code to SoftUseInfoUploadLogic.add: 90151 on display, 90152 on opening settings, 90153
 * on return with the service on, and 90154 on opening the tutorial.
 */
package com.tencent.transfer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.SoftUseInfoUploadLogic;
import com.tencent.transfer.tool.SharedPrefUtil;
import com.tencent.transfer.ui.helper.GuideHelper;
import com.tencent.transfer.ui.helper.ServiceChecker;

public class OpenLocalServiceGuideDiolagActivity extends TBaseActivity {
    /**
     * The overlay view that showSettingToast adds to the window manager; hideToast removes it only
     * while it still has a parent.
     */
    View guideView = null;
    WindowManager windowManager = null;
    Handler handler = new Handler();
    GuideHelper dialogHelper;

    @Override
    protected final void initData() {
    }

    /**
     * The open and close buttons both get this one listener in initView.
     */
    private View.OnClickListener clickListener = new OpenClickListener(this);
    Runnable hideRunnable = new HideToastRunnable(this);

    static void openLocationSettings(OpenLocalServiceGuideDiolagActivity activity) {
        // onActivityResult ignores request code 0 and the result code, and treats any return as
        // the end of the settings visit.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        // Keeps the settings screen out of the recent-apps list and opens it without a transition
        // animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, 0);
        SoftUseInfoUploadLogic.add(90152);
    }

    static void showSettingToast(OpenLocalServiceGuideDiolagActivity activity) {
        activity.guideView = LayoutInflater.from(activity).inflate(R.layout.layout_open_localservice_toast, null);
        ((TextView) activity.guideView.findViewById(R.id.textview_authoritity_toast))
                .setText(R.string.str_setting_open_local_service);
        activity.guideView.setOnClickListener(new ToastClickListener(activity));
        activity.windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Floating hint shown over the system settings screen
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.format = PixelFormat.TRANSLUCENT;
        // NOT_FOCUSABLE leaves key input with the window below, and NOT_TOUCH_MODAL passes touches
        // outside the hint to it, so the settings screen stays usable under the hint.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Checks for a parent so that a view already attached is not added a second time.
        if (activity.guideView.getParent() == null) {
            activity.windowManager.addView(activity.guideView, params);
        }
        // hideRunnable is due one second later; hideToast removes it so it cannot run after the
        // overlay is already gone.
        activity.handler.postDelayed(activity.hideRunnable, 1000L);
        // The GuideHelper and its listener are created on the first call and reused on later
        // calls.
        if (activity.dialogHelper == null) {
            activity.dialogHelper = new GuideHelper(activity);
            activity.dialogHelper.setListener(new GuideHelperListener(activity));
        }
        activity.dialogHelper.show();
    }

    static void openGuidance(OpenLocalServiceGuideDiolagActivity activity) {
        // Starting the tutorial and then finishing keeps this dialog off the back stack. The
        // preference flag records that the tutorial was opened.
        activity.startActivity(new Intent(activity, OpenLocalServiceGuidanceAcitvity.class));
        activity.finish();
        SharedPrefUtil.putBoolean("HAD_OPEN_PERMMISSION_TURORIAL", true);
        SoftUseInfoUploadLogic.add(90154);
    }

    @Override
    protected final void initView() {
        setContentView(R.layout.activity_open_local_service_guide_dialog);
        findViewById(R.id.dialog_btn_open).setOnClickListener(clickListener);
        findViewById(R.id.dialog_btn_close).setOnClickListener(clickListener);
        SoftUseInfoUploadLogic.add(90151);
    }

    @Override
    protected final void initListener() {
    }

    final void hideToast() {
        // Acts only when all four references are set and the view is attached. Otherwise the
        // removal, the dismiss and the cancel are all skipped, so a second call does nothing.
        if (this.windowManager != null) {
            if (this.guideView != null && this.guideView.getParent() != null) {
                if (this.dialogHelper != null && this.handler != null) {
                    this.windowManager.removeView(this.guideView);
                    this.dialogHelper.dismiss();
                    this.handler.removeCallbacks(this.hideRunnable);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hides the overlay before finishing so it does not outlive this activity.
        hideToast();
        finish();
        // Checks through the global SDK context, so 90153 is logged only when ServiceChecker
        // reports the service open after the user returns.
        if (ServiceChecker.isLocalServiceOpen(SdkGlobals.context)) {
            SoftUseInfoUploadLogic.add(90153);
        }
    }
}
