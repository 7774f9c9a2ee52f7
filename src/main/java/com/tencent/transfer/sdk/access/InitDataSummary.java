package com.tencent.transfer.sdk.access;

import com.tencent.transfer.services.engine.TransferConstants.DataType;
import com.tencent.transfer.services.sync.command.DataTypeMask;

import protocol.DataSummary;

public class InitDataSummary {

    public DataType dataType;

    public long totalSize;

    public int num;

    public int refuseCode = 0;
    
    public int tag = 0;
    
    public InitDataSummary() {
    }

    /**
     * Copies a received DataSummary, mapping dataType from its flag; refuseCode keeps its
     * default of 0.
     */
    public InitDataSummary(DataSummary info) {
        dataType = DataTypeMask.flagToDataType(info.dataType);
        totalSize = info.size;
        num = info.count;
        tag = info.tag;
    }
    
   
}
