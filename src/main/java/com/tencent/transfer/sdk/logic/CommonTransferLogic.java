/*
 * Runs a transfer with no hotspot or socket server, driving only a TransferController in mode 1 as
 * a singleton. Its resumable and keep-original flags come from the base class fields resumeEnabled
 * and running. For that reason setResumeEnabled and setRunning take effect only if they are called
 * before startTransferData.
 */
package com.tencent.transfer.sdk.logic;

import android.content.Context;

import com.tencent.transfer.sdk.access.ICommonTransferLogic;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.TransferArgs;
import com.tencent.transfer.sdk.transfer.TransferController;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.PackageVersionUtil;

import java.util.List;

public class CommonTransferLogic extends TransferLogicBase implements ICommonTransferLogic {
    
    private static final String TAG = "h";
    private static volatile CommonTransferLogic instance;
    
    public static CommonTransferLogic getInstance(Context context) {
        if (null == instance) {
            synchronized (CommonTransferLogic.class) {
                if (null == instance) {
                    instance = new CommonTransferLogic(context);
                }
            }
        }
        return instance;
    }
    
    private CommonTransferLogic(Context context) {
        super(context);
    }

    @Override
    public void setObserver(ILogicObsv ob) {
        bindObserver(ob);
    }
    
    /**
     * Left empty because this class owns no server, even though reportStatistics always calls this
     * hook at its end.
     */
    @Override
    protected final void onTransferEnd() {
        
    }

    @Override
    public void startTransferData(List<TransferArgs> list) {
        //创建传输对象
        if (dataSender == null) {
            // Created once and reused, so cancelTransfer reaches the transfer that was started
            // last.
            dataSender = new TransferController(context);
        }
        
        if (null == statusObserver) {
            statusObserver = new TransferStatusObserver();
        }
        
        dataSender.setTransferArgs(list);
        // Mode 1 selects the non-zero-mode branches of reportStatistics when the transfer ends.
        dataSender.setTransferMode(1);
        // The inverse of resumeEnabled is passed, so with the default false the sender is told
        // true.
        dataSender.setResumable(!resumeEnabled);
        dataSender.setObserver(statusObserver);
        // The base running flag, false unless setRunning was called, becomes the keep-original
        // setting.
        dataSender.setKeepOriginal(super.getRunning());
        //开始传输
        dataSender.startTransfer(PackageVersionUtil.getVersionName());
        StatReporter.reportCount(90013);
    }
    
    @Override
    public void cancelTransfer() {
        cancelSender();
    }
}
