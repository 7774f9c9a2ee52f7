/*
 * Answers the share dialog's four actions. The two share actions report a counter, then stop with
 * a toast when the app with package com.tencent.mm is not installed or when neither mobile data
 * nor Wi-Fi is connected. Otherwise they call WxShare and report a second counter when it returns
 * true. Saving locally runs SaveResultRunnable on a high-priority pool thread, and closing cancels
 * the dialog.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.graphics.Bitmap;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.ap5G.ui.Ap5GDialog;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wxshare.WxShare;
import com.tencent.wscl.network.NetworkUtils;
import com.tencent.wscl.threads.CustomThreadPool;

final class WxShareCallback implements Ap5GDialog.ShareCallback {
    final Ap5GDialog dialog;
    final FinishActivity activity;

    WxShareCallback(FinishActivity activity, Ap5GDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShareTimeline(Bitmap bitmap) {
        StatReporter.reportCount(91332);

        // The install check runs before the network check. With neither the app nor a network, the
        // user sees only the uninstall toast.
        if (!ApkInstallChecker.isInstalled("com.tencent.mm")) {
            ToastUtil.showToast(SdkGlobals.appContext.getString(R.string
                    .transfer_uninstall), 0);
            return;
        }

        // Either connection type is enough. The toast appears only when both are down.
        if (!NetworkUtils.isMobileConnected(SdkGlobals.appContext) && !NetworkUtils
                .isWifiConnected(SdkGlobals.appContext)) {
            ToastUtil.showToast(SdkGlobals.appContext.getString(R.string
                    .transfer_toast_no_network), 0);
            return;
        }

        if (WxShare.shareToTimeline(bitmap)) {
            StatReporter.reportCount(91333);
        }
    }

    @Override
    public final void onShareWx(Bitmap bitmap) {
        StatReporter.reportCount(91332);

        if (!ApkInstallChecker.isInstalled("com.tencent.mm")) {
            ToastUtil.showToast(SdkGlobals.appContext.getString(R.string
                    .transfer_uninstall), 0);
            return;
        }

        if (!NetworkUtils.isMobileConnected(SdkGlobals.appContext) && !NetworkUtils
                .isWifiConnected(SdkGlobals.appContext)) {
            ToastUtil.showToast(SdkGlobals.appContext.getString(R.string
                    .transfer_toast_no_network), 0);
            return;
        }

        // Uses the same checks as onShareTimeline. Only the WxShare target differs.
        if (WxShare.shareToFriend(bitmap)) {
            StatReporter.reportCount(91333);
        }
    }

    @Override
    public final void onSaveLocal(Bitmap bitmap) {
        // Runs on a pool thread, so writing the bitmap does not block the caller.
        CustomThreadPool.getInstance().executeHighPriority(new SaveResultRunnable(this, bitmap));
    }

    @Override
    public final void onClose() {
        dialog.cancel();
    }

}
