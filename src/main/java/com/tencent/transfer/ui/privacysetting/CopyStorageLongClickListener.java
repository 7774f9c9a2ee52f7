/*
 * Copies the total storage size, formatted as a decimal size and labelled 存储空间, to the clipboard
 * when the storage row in CurDeviceInfoActivity is long-pressed. The byte count is the one the
 * activity measured in onCreate and passed in, so the copied value matches the displayed one
 * without measuring again.
 */
package com.tencent.transfer.ui.privacysetting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.wscl.device.ByteSizeFormatUtil;

final class CopyStorageLongClickListener implements View.OnLongClickListener {

    final CurDeviceInfoActivity activity;

    final long storageBytes;

    CopyStorageLongClickListener(CurDeviceInfoActivity activity, long storageBytes) {
        super();
        this.activity = activity;
        this.storageBytes = storageBytes;
    }

    @Override
    public final boolean onLongClick(View v) {
        final String text = "存储空间" + ": " + ByteSizeFormatUtil.formatDecimalSize(storageBytes);
        final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText("transfer_copy_device_info", text);
        clipboard.setPrimaryClip(clip);
        ToastUtil.showToast("已复制到剪贴板", Toast.LENGTH_SHORT);
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
