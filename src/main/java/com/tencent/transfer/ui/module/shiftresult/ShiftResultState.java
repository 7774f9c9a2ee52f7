/*
 * Holds one data category's mutable result for the transfer result page, read and written directly
 * through public fields.
 */
package com.tencent.transfer.ui.module.shiftresult;

import com.tencent.transfer.sdk.access.UTransferDataType;

/**
 * 迁移结果页状态
 * 
 */
public final class ShiftResultState {
    /**
     * 是否纳入迁移
     */
    public boolean enabled;
    /**
     * 数据类型
     */
    public UTransferDataType dataType;
    /**
     * 状态
     */
    public int status;
    
    /**
     * 总数
     */
    public int totalCount;
    /**
     * 导入数量
     */
    public int importCount;
    
    /**
     * 是否导入完成
     */
    public boolean finished;
    
    public int errorCode;

    /**
     * A new state is included, unfinished, has error code 0 and type TRANSFER_NONE. Status and
     * both counts start at Java's default of 0.
     */
    public ShiftResultState() {
        enabled = true;
        dataType = UTransferDataType.TRANSFER_NONE;
        finished = false;
        errorCode = 0;
    }
    
}
