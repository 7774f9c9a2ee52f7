/*
 * Holds one finished-transfer row as public mutable fields: the transferred count, a result and an
 * untransferred value marked by annotations, whether to show the count, the data type, a refusal
 * flag and a result code.
 */
package com.tencent.transfer.ui.module.shiftresult;

import com.tencent.transfer.sdk.access.UTransferDataType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 一条传输完成Item
 */
public class FinishItem {

    // 成功传输数量
    public int count;

    @RESULT_TYPE
    public int result;

    @UNTRANSFER_TYPE
    public int untransfer;

    // 是否显示传输数量
    public boolean transferredCount = true;

    /**
     * Starts at TRANSFER_NONE so the type is non-null before a caller sets it.
     */
    public UTransferDataType dataType = UTransferDataType.TRANSFER_NONE;

    // 是否拒绝
    public boolean refused = false;

    public int resultCode = 0;

    /**
     * These annotations have source retention only, so they mark fields and parameters for readers
     * and tools and are gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @interface RESULT_TYPE {
    }

    //没能从新手机传输的项目
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @interface UNTRANSFER_TYPE {
    }

}
