package com.tencent.transfer.sdk.access;

import com.tencent.transfer.services.dataprovider.access.BaseRequest;
import com.tencent.transfer.services.dataprovider.access.ContactEntry;
import com.tencent.transfer.services.dataprovider.access.DedupParams;
import com.tencent.transfer.services.dataprovider.access.SyncParams;

import java.util.List;

/**
 * Pairs a requested data type with its request. TransferTask maps the type and hands the same
 * request to every item it queues for that type.
 */
public class TransferArgs {
    /**
     * 托管参数,数据项类型非常多,针对不同的类型,该对象的可能是不同的类型. 通过 {@link UTransferDataType} 做区分
     */
    private BaseRequest dataArgs;

    /**
     * 数据项
     */
    private UTransferDataType dataType;

    /**
     * dataArgs stays null until one of the setters runs, and each setter replaces it, so the last
     * one called wins.
     */
    public TransferArgs(UTransferDataType dataType) {
        this.dataType = dataType;
    }


    /**
     * Sets the client args, enabled.
     * @param isSameVarsion
     * @param entries
     * @param caputreThumbnailImageWidth
     * @param caputreThumbnailImageHeight
     */
    public void setClientArgs(boolean isSameVarsion, List<ContactEntry> entries, int caputreThumbnailImageWidth, int caputreThumbnailImageHeight) {
        setClientArgs(isSameVarsion, entries, caputreThumbnailImageWidth, caputreThumbnailImageHeight, true);
    }

    /**
     * Sets the client args.
     * @param isSameVarsion
     * @param entries
     * @param caputreThumbnailImageWidth
     * @param caputreThumbnailImageHeight
     * @param enable
     */
    public void setClientArgs(boolean isSameVarsion, List<ContactEntry> entries, int caputreThumbnailImageWidth, int caputreThumbnailImageHeight, boolean enable) {
        SyncParams request = new SyncParams();
        request.forceFull = isSameVarsion;
        // A null entries list leaves whatever SyncParams holds by default.
        if (null != entries) {
            request.entries = entries;
        }
        this.dataArgs = request;
        // These fields go on the object already stored in dataArgs, so they still reach it after
        // the assignment above.
        request.count = caputreThumbnailImageWidth;
        request.size = caputreThumbnailImageHeight;
        request.enabled = enable;
    }

    /**
     * Sets the server args.
     * @param enabled
     * @param needDedup
     */
    public void setServerArgs(boolean enabled, boolean needDedup) {
        // Replaces any client args set earlier with a DedupParams.
        DedupParams request = new DedupParams();
        request.enabled = enabled;
        request.needDedup = needDedup;
        this.dataArgs = request;
    }

    /**
     * Gets the data type.
     * @return the data type
     */
    public UTransferDataType getDataType() {
        return dataType;
    }

    /**
     * Gets the data transfer args.
     * @return the data transfer args
     */
    public BaseRequest getDataTransferArgs() {
        return dataArgs;
    }
}
