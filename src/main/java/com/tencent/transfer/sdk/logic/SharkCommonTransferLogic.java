/*
 * Runs a transfer as a singleton, like CommonTransferLogic but in mode 0, with resumable always
 * true and no keep-original setting. It owns no server, so its end hook does nothing.
 */
package com.tencent.transfer.sdk.logic;

import android.content.Context;

import com.tencent.shark.dao.DeviceInfoDao;
import com.tencent.transfer.sdk.access.ICommonTransferLogic;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.TransferArgs;
import com.tencent.transfer.sdk.transfer.TransferController;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.PackageVersionUtil;

import java.util.List;

public class SharkCommonTransferLogic extends TransferLogicBase implements ICommonTransferLogic {
    
    private static final String TAG = "i";
    private static volatile SharkCommonTransferLogic instance;
    
    public static SharkCommonTransferLogic getInstance(Context context) {
        if (null == instance) {
            // The lock is the DeviceInfoDao class object, so any other code holding that lock also
            // holds up creation here.
            synchronized (DeviceInfoDao.class) {
                if (null == instance) {
                    instance = new SharkCommonTransferLogic(context);
                }
            }
        }
        return instance;
    }
    
    private SharkCommonTransferLogic(Context context) {
        super(context);
    }

    @Override
    public void setObserver(ILogicObsv ob) {
        bindObserver(ob);
    }

    @Override
    protected final void onTransferEnd() {
        
    }

    @Override
    public void startTransferData(List<TransferArgs> list) {
        //创建传输对象
        if (dataSender == null) {
            // Created once and kept, so cancelTransfer reaches the transfer that was started last.
            dataSender = new TransferController(context);
        }
        
        if (null == statusObserver) {
            statusObserver = new TransferStatusObserver();
        }
        
        dataSender.setTransferArgs(list);
        // Mode 0 selects the mode-0 branches of reportStatistics when the transfer ends.
        dataSender.setTransferMode(0);
        // Fixed at true, unlike CommonTransferLogic, which derives this from resumeEnabled.
        dataSender.setResumable(true);
        dataSender.setObserver(statusObserver);
        //开始传输
        dataSender.startTransfer(PackageVersionUtil.getVersionName());
        StatReporter.reportCount(90008);
    }
    
    @Override
    public void cancelTransfer() {
        cancelSender();
    }
}
