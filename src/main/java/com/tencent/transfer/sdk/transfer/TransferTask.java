/*
 * Runs one transfer on the thread that TransferController.startTransfer creates. It points the
 * engine at the controller's listener and fills TransferParams with device data, channel data and
 * the working directory. It copies the mode and resumable flags, turns each TransferArgs into one
 * or two engine items, and then starts the engine. It reads the controller's package-private
 * fields directly, so they must be set before startTransfer is called.
 */
package com.tencent.transfer.sdk.transfer;

import com.tencent.transfer.apps.task2.TransferDataItem;
import com.tencent.transfer.apps.task2.TransferParams;
import com.tencent.transfer.sdk.access.TransferArgs;
import com.tencent.transfer.services.dataprovider.access.BaseRequest;
import com.tencent.transfer.services.engine.TransferConstants.DataType;
import com.tencent.transfer.tool.ChannelConfig;
import com.tencent.wscl.device.DeviceInfo;

import java.util.ArrayList;

final class TransferTask implements Runnable {
    final TransferController controller;
    final String sourcePath;

    TransferTask(TransferController controller, String sourcePath) {
        this.controller = controller;
        this.sourcePath = sourcePath;
    }

    @Override
    public void run() {
        // The controller made the engine, and later transfers on it reuse it.
        controller.engine.setStatusListener(controller.observer);
        TransferParams params = new TransferParams();
        params.setDevices(DeviceInfo.getImsi(), DeviceInfo.getImei(), DeviceInfo.getManufacturer(), DeviceInfo.getModel());
        // Long.parseLong throws NumberFormatException if the channel is not a decimal number; that
        // ends run before any item is added or the engine starts.
        params.setSession(ChannelConfig.getAppKey(), Long.parseLong(ChannelConfig.getChannel()), ChannelConfig.getConfigVersion(), sourcePath);
        params.setFinished(controller.keepOriginal);
        controller.engine.init(controller.context, params);
        controller.engine.setMode(controller.transferMode);
        controller.engine.setEnabled(controller.resumable);
        // A null list is replaced by an empty one and stored back on the controller, so the loop
        // adds nothing and start still runs.
        if (null == controller.transferArgs) {
            controller.transferArgs = new ArrayList<TransferArgs>();
        }
        for (TransferArgs item : controller.transferArgs) {
            // Stays DATATYPE_NONE for any type the switch does not list, and such an arg then
            // reaches the final else as a single item.
            DataType dataType = DataType.DATATYPE_NONE;
            switch (item.getDataType()) {
            case TRANSFER_CONTACT:
                dataType = DataType.DATATYPE_CONTACT;
                break;
            case TRANSFER_CALLLOG:
                dataType = DataType.DATATYPE_CALLLOG;
                break;
            case TRANSFER_CALENDAR:
                dataType = DataType.DATATYPE_CALENDAR;
                break;
            case TRANSFER_SMS:
                dataType = DataType.DATATYPE_SMS;
                break;
            case TRANSFER_PHOTO:
                dataType = DataType.DATATYPE_PHOTO;
                break;
            case TRANSFER_VIDEO:
                dataType = DataType.DATATYPE_VIDEO;
                break;
            case TRANSFER_MUSIC:
                dataType = DataType.DATATYPE_MUSIC;
                break;
            case TRANSFER_SOFTWARE:
                dataType = DataType.DATATYPE_SOFTWARE;
                break;
            case TRANSFER_WECHAT_FILE:
                dataType = DataType.DATATYPE_WECHAT_FILE;
                break;
            default:
                break;
            }
            // This may be null if neither setClientArgs nor setServerArgs was called; both items
            // of a pair get this same reference.
            BaseRequest request = item.getDataTransferArgs();
            // A contact arg gives CONTACT then CONTACT_PHOTO, and each media, software or WeChat
            // arg gives its list item first: one TRANSFER_PHOTO arg adds PHOTO_LIST, then PHOTO.
            if (dataType == DataType.DATATYPE_CONTACT) {
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_CONTACT, request));
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_CONTACT_PHOTO, request));
            } else if (dataType == DataType.DATATYPE_PHOTO) {
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_PHOTO_LIST, request));
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_PHOTO, request));
            } else if (dataType == DataType.DATATYPE_MUSIC) {
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_MUSIC_LIST, request));
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_MUSIC, request));
            } else if (dataType == DataType.DATATYPE_VIDEO) {
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_VIDEO_LIST, request));
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_VIDEO, request));
            } else if (dataType == DataType.DATATYPE_SOFTWARE) {
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_SOFTWARE_LIST, request));
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_SOFTWARE, request));
            } else if (dataType == DataType.DATATYPE_WECHAT_FILE) {
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_WECHAT_FILE_LIST, request));
                controller.engine.addItem(new TransferDataItem(DataType.DATATYPE_WECHAT_FILE, request));
            } else {
                controller.engine.addItem(new TransferDataItem(dataType, request));
            }
        }
        // Runs only after init, setMode, setEnabled and every addItem call, so the engine starts
        // with its full queue.
        controller.engine.start();
    }
}
