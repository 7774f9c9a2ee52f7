/*
 * Prompts the user, from a given Activity, to switch WiFi or hotspot by hand or to grant the
 * system settings permission. onStateChanged picks the prompt by state: state 1 opens
 * ManualApActivity with a tip chosen by targetState, state 3 shows a dialog about allowing changes
 * to system settings, and any other state does nothing. showConfirmDialog shows a general confirm
 * or cancel dialog whose choices go back to an ActionCallback. Tip info, manual mode and upload
 * scene are plain state, set through the constructors and setters.
 */
package com.tencent.transfer.connlogic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;

import com.tencent.wscl.device.LogUtil;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.PackActivity;
import com.tencent.transfer.ui.component.CommonDialog;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.wscl.wslib.platform.StringUtil;

/**
 * 用户操作控制器：
 * 1. 提示用户打开手机WiFi或热点
 */
public class UserActionController {

    /**
     * Scene constants are kept as fields of an annotation; RECEIVE_FROM_IOS is 1.
     */
    public @interface UploadScene {
        int RECEIVE_FROM_IOS = 0x1;
    }

    /**
     * Both fields start as empty strings rather than null, so hasTipInfo reports false for a new
     * TipInfo.
     */
    public static class TipInfo {
        public String title = "";
        public String content = "";
    }

    private TipInfo tipInfo;
    private String wifiTip =
            "手机连接需要暂时关闭WiFi，开启热点，请去系统开启热点";
    private String hotspotTip = "手机连接需要关闭热点，请去系统关闭热点";
    /**
     * Stays false unless the two-argument constructor or setManualMode changes it.
     */
    private boolean manualMode = false;
    Activity activity;
    private int uploadScene;

    public UserActionController(Activity activity) {
        this.activity = activity;
    }

    public UserActionController(Activity activity, boolean manualMode) {
        this.activity = activity;
        this.manualMode = manualMode;
    }

    public TipInfo getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(
            TipInfo tipInfo) {
        this.tipInfo = tipInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean getManualMode() {
        return manualMode;
    }

    public void setManualMode(boolean manualMode) {
        this.manualMode = manualMode;
    }

    /**
     * Chains to the one-argument constructor, so manualMode stays false and tipInfo stays null.
     */
    public UserActionController(Activity activity, int uploadScene) {
        this(activity);
        this.uploadScene = uploadScene;
    }

    /**
     * 判断是否有可用的提示信息
     *
     * @return true: 有， false：没有
     */
    public boolean hasTipInfo() {

        // All three conditions must hold: a null tipInfo, an empty title or an empty content each
        // gives false.
        return tipInfo != null
                && !StringUtil.isEmpty(tipInfo.title)
                && !StringUtil.isEmpty(tipInfo.content);
    }

    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * 显示确认提示框(由用户控制)
     */
    public void showConfirmDialog(final ActionCallback callback, int title, int msg) {
        // The negative button and the cancel listener both get a CancelClickListener, so
        // cancelling the dialog without a button reaches the callback the same way as pressing
        // cancel.
        new CommonDialog.Builder(activity, PackActivity.class)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new ConfirmClickListener(this, callback))
                .setNegativeButton("取消", new CancelClickListener(this, callback))
                .setOnCancelListener(new CancelClickListener(this, callback))
                .create(2).show();
    }

    public void onStateChanged(final int state, boolean targetState) {
        switch (state) {
            case 1: {
                // 提示用户手动切换WiFi/热点
                StatReporter.reportCount(91067);
                doNothing();
                // True selects the tip asking to turn off WiFi and open the hotspot; false selects
                // the tip asking to close the hotspot.
                String content = targetState ? wifiTip : hotspotTip;
                LogUtil.i(this.toString(), "targetState=" + targetState);
                Intent intent = new Intent(activity, ManualApActivity.class);
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", content);
                // If the first start throws, it retries once with FLAG_ACTIVITY_NEW_TASK added; a
                // second failure is only printed, and no prompt appears.
                try {
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    try {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            break;
            case 3: {
                // 无法修改系统设置，引导用户去开启权限
                StatReporter.reportCount(91068);
                StatReporter.reportCount(90453);
                // The positive button opens settings through OpenSettingClickListener, and the
                // negative button goes to CancelSettingClickListener.
                Dialog dialog = DialogUtil.createDialog(activity, "温馨提示", null,
                        "无法自动创建热点，需要打开“允许修改系统设置”开关",
                        0, "去操作", "取消",
                        new OpenSettingClickListener(this), new CancelSettingClickListener(this), false, false, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // The dialog is not shown on an activity that is finishing, because showing a
                // window there can fail on Android.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
            break;
            // Every state other than 1 and 3, such as 2, does nothing.
            default:
                break;
        }
    }

    private void doNothing() {

    }


}
