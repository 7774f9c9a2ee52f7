/*
 * Handles a broadcast by reading the full path, data type and md5 extras from the intent and
 * recording that md5 in the receive-record store as received.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.media.dataProcess.receiverecord.ReceiveRecordDao;

/**
 * Media File Completed Receiver
 *
 */
public class MediaFileCompletedReceiver extends BroadcastReceiver {

    public MediaFileCompletedReceiver() {
        super();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // 进行消息处理
        String fileFullPath = intent.getStringExtra("fullpath");
        Object dataType = intent.getSerializableExtra("datatype");
        // This value is the key passed to ReceiveRecordDao.markReceived; getStringExtra gives null
        // when the extra is absent.
        String fileMd5 = intent.getStringExtra("md5");
        // 更新接收记录
        ReceiveRecordDao.markReceived(fileMd5);

        UTransferDataType type = UTransferDataType.TRANSFER_WECHAT_FILE;
    }

}
