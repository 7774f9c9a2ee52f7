/*
 * Continues an import once the requested permission is granted. For SMS it first shows the SMS
 * write guide dialog. Any other data type starts importing at once through startImport.
 */
package com.tencent.transfer.ui.module.shiftresult;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.sdk.access.UTransferDataType;

import java.util.List;

/**
 * 权限申请结果回调
 */
final class SmsPermissionCallback implements PermissionRequester.RequestCallback {

    final FinishActivity activity;
    final UTransferDataType dataType;

    SmsPermissionCallback(FinishActivity activity, UTransferDataType dataType) {
        this.activity = activity;
        this.dataType = dataType;
    }

    @Override
    public final void onGranted() {
        if (this.dataType == UTransferDataType.TRANSFER_SMS) {
            this.activity.showSmsWriteGuideDialog();
        } else {
            this.activity.startImport(this.dataType);
        }
    }

    /**
     * A denial is ignored, so the import does not start.
     */
    @Override
    public final void onDenied(List<String> list) {
    }
}
