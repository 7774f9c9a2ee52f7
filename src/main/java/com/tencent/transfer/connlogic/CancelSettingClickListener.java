package com.tencent.transfer.connlogic;

import android.content.DialogInterface;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.util.ToastUtil;

/**
 * "取消" on UserActionController's write-settings prompt: without the permission no hotspot can
 * be created, so the failure is shown.
 */
final class CancelSettingClickListener implements DialogInterface.OnClickListener {
    final UserActionController controller;

    CancelSettingClickListener(UserActionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StatReporter.reportCount(90455);
        ToastUtil.showToast("创建热点失败", 0);
    }
}
