package com.tencent.transfer.sdk.access;

import com.tencent.transfer.services.engine.TransferConstants.DataType;
import com.tencent.transfer.services.sync.command.DataTypeMask;

import protocol.DataSummaryInfo;

public class InitDataSummary {

    public DataType dataType;

    public long totalSize;

    public int num;

    public int refuseCode = 0;
    
    public int tag = 0;
    
    public InitDataSummary() {
    }

    /**
     * Copies a received DataSummaryInfo, mapping dataType from its flag; refuseCode keeps its
     * default of 0.
     */
    public InitDataSummary(DataSummaryInfo info) {
        dataType = DataTypeMask.flagToDataType(info.dataTypeFlag);
        totalSize = info.totalSize;
        num = info.num;
        tag = info.tag;
    }
    
   
}
