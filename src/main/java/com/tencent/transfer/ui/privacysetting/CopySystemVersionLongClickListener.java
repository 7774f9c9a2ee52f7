/*
 * Copies the OS version from DeviceInfo.getOsVersion, labelled 系统版本, to the clipboard on a long
 * press of the system-version row in CurDeviceInfoActivity, then confirms with a toast. The value
 * is read again at press time with the same call the activity used for display.
 */
package com.tencent.transfer.ui.privacysetting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.wscl.device.DeviceInfo;

final class CopySystemVersionLongClickListener implements View.OnLongClickListener {

    final CurDeviceInfoActivity activity;

    CopySystemVersionLongClickListener(CurDeviceInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        final String text = "系统版本" + ": " + DeviceInfo.getOsVersion();
        final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText("transfer_copy_device_info", text);
        clipboard.setPrimaryClip(clip);
        ToastUtil.showToast("已复制到剪贴板", Toast.LENGTH_SHORT);
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
