/*
 * Holds an activity and an optional hotspot SSID and password, and turns hotspot outcomes into UI.
 * It shows a confirm dialog before Wi-Fi is closed, a prompt activity asking the user to switch
 * the hotspot manually, or a dialog leading to the write-settings permission screen. The dialog
 * and click handlers in this package receive the helper and report back through
 * HotspotDialogListener or act on its activity.
 */
package com.tencent.transfer.connlogic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.PackActivity;
import com.tencent.transfer.ui.component.TransferDialog;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.wscl.device.StringUtil;

/**
 * 热点连接工具类
 */
public final class HotspotHelper {
    /**
     * Package-private so that OpenWriteSettingsListener can launch the settings screen from it and
     * read the package name.
     */
    Activity activity;

    public HotspotHelper(Activity activity) {
        this.activity = activity;
    }

    public static final class ApInfo {
        public String ssid = "";
        public String password = "";
    }

    public HotspotHelper(Activity activity, byte flag) {
        this(activity);
        mode = 1;
    }

    private String wifiTipText = "手机连接需要暂时关闭WiFi，开启热点，请去系统开启热点";
    private String hotspotTipText = "手机连接需要关闭热点，请去系统关闭热点";
    private int mode;


    public interface HotspotDialogListener {
        void onConfirm();

        void onCancel();
    }

    private ApInfo connManager;

    public final ApInfo getManager() {
        return connManager;
    }

    public final void setManager(ApInfo apInfo) {
        this.connManager = apInfo;
    }


    public final boolean hasApInfo() {
        // Both fields must be non-blank; e.g. an SSID with an empty password gives false.
        return this.connManager != null && !StringUtil.isBlank(this.connManager.ssid) && !StringUtil.isBlank(this.connManager.password);
    }

    /**
     * The positive button maps to onConfirm; the negative button and cancelling both map to
     * onCancel.
     */
    public final void showWifiCloseDialog(HotspotDialogListener listener) {
        (new TransferDialog.Builder(activity, PackActivity.class)).setTitle("即将关闭wifi").setMessage("为了创建传输连接热点，需要关闭wifi，该过程不会消耗您的流量。").setPositiveButton("确定", new DialogPositiveListener(this, listener)).setNegativeButton("取消", new DialogNegativeListener(this, listener)).setOnCancelListener(new DialogCancelListener(this, listener)).create(2).show();
    }


    public final void handleHotspotResult(int resultType, boolean showWifiTip) {

        // Only types 1 and 3 do anything; any other value returns without effect.
        if (resultType == 1) {
            StatReporter.reportCount(91067);

            String content;
            // showWifiTip picks the text asking the user to turn Wi-Fi off and open the hotspot;
            // otherwise the text asks them to turn the hotspot off.
            if (showWifiTip) {
                content = this.wifiTipText;
            } else {
                content = this.hotspotTipText;
            }

            Intent intent = new Intent(this.activity, ManualApActivity.class);
            // The "title" and "content" keys are the ones ManualApActivity reads.
            intent.putExtra("title", "温馨提示");
            intent.putExtra("content", content);

            try {
                this.activity.startActivity(intent);
                return;
            } catch (Exception e) {
                try {
                    // Retried as a new task after the plain launch throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(intent);
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else if (resultType == 3) {
            StatReporter.reportCount(91068);
            StatReporter.reportCount(90453);
            Dialog dialog = DialogUtil.showMessageDialogWithCancel(this.activity, "温馨提示", null, "无法自动创建热点，需要打开“允许修改系统设置”开关", "去操作", "取消", new OpenWriteSettingsListener(this), new ConnectFailCancelListener(this), false);
            // The dialog is built either way, but it is only shown while the activity is not
            // finishing.
            if (!this.activity.isFinishing()) {
                dialog.show();
            }
        }

    }
}
