/*
 * Builds a plain-text summary of device identifiers and specs and puts it on the clipboard when
 * PersonalInfoActivity's copy button is tapped. The guid, Android ID and storage byte count are
 * fixed when the activity creates the listener. IMEI, model, manufacturer and OS release are read
 * again from DeviceInfo on each click. The SD-card line is taken from the activity's storageSdView
 * text. Unlike the on-screen rows, the copied identifiers are not masked.
 */
package com.tencent.transfer.ui.privacysetting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.wscl.device.ByteSizeFormatUtil;
import com.tencent.wscl.device.DeviceInfo;
import com.tencent.wscl.device.StringUtil;

final class CopyPersonalInfoClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    final String guid;

    final String androidId;

    final long storageBytes;

    CopyPersonalInfoClickListener(PersonalInfoActivity activity, String guid, String androidId, long storageBytes) {
        super();
        this.activity = activity;
        this.guid = guid;
        this.androidId = androidId;
        this.storageBytes = storageBytes;
    }

    @Override
    public final void onClick(View v) {
        final StringBuilder sb = new StringBuilder();
        // Each line is added only when its value is not blank, so a missing field drops out
        // entirely instead of leaving an empty label.
        if (!StringUtil.isBlank(DeviceInfo.getImei())) {
            sb.append("IMEI: " + DeviceInfo.getImei() + "\n");
        }
        if (!StringUtil.isBlank(guid)) {
            sb.append("GUID: " + guid + "\n");
        }
        if (!StringUtil.isBlank(androidId)) {
            sb.append("Android ID: " + androidId + "\n");
        }
        if (!StringUtil.isBlank(DeviceInfo.getModel())) {
            sb.append("手机型号: " + DeviceInfo.getModel() + "\n");
        }
        if (!StringUtil.isBlank(DeviceInfo.getManufacturer())) {
            sb.append("厂商名称: " + DeviceInfo.getManufacturer() + "\n");
        }
        if (!StringUtil.isBlank(DeviceInfo.getOsRelease())) {
            sb.append("系统版本: " + DeviceInfo.getOsRelease() + "\n");
        }
        // The storage line has no trailing newline, so the SD-card branch below adds one before
        // its own text.
        if (!StringUtil.isBlank(ByteSizeFormatUtil.formatDecimalSize(storageBytes))) {
            sb.append("存储空间: " + ByteSizeFormatUtil.formatDecimalSize(storageBytes));
        }
        // This reuses the activity's already formatted SD-card text, including whatever label the
        // layout gave that view. It is used only when the activity made the view visible because a
        // positive SD size was found.
        if (activity.storageSdView.getVisibility() == View.VISIBLE
                && !StringUtil.isBlank(activity.storageSdView.getText().toString())) {
            sb.append("\n");
            sb.append(activity.storageSdView.getText().toString());
        }
        final String text = sb.toString();
        final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText("qqpim_copy_personal_info", text);
        clipboard.setPrimaryClip(clip);
        ToastUtil.showToast("已复制到剪贴板", Toast.LENGTH_SHORT);
    }

}
