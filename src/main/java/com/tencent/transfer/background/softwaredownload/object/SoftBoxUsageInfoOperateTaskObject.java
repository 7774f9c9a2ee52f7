/*
 * Immutable parcelable request that pairs an OperateType with a usage-info entity so it can travel
 * in an Intent. writeToParcel and the Parcel constructor must keep the same order: the operation
 * as an int, then the entity as a Parcelable.
 */
package com.tencent.transfer.background.softwaredownload.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.transfer.sdk.softuseinfoupload.processors.TransferSoftBoxUsageInfoEntity;

/**
 * 应用使用情况操作对象
 */
public class SoftBoxUsageInfoOperateTaskObject implements Parcelable {
    /**
     * 操作类型
     */
    public enum OperateType {
        ADD,
        UPLOAD,
        APP_START,
        APP_EXIT
    }

    /**
     * 操作类型与操作内容
     */
    private final OperateType operation;
    private final TransferSoftBoxUsageInfoEntity usageInfo;

    public final OperateType getOperation() {
        return operation;
    }

    public final TransferSoftBoxUsageInfoEntity getUsageInfo() {
        return usageInfo;
    }

    public SoftBoxUsageInfoOperateTaskObject(OperateType operation, TransferSoftBoxUsageInfoEntity usageInfo) {
        this.operation = operation;
        this.usageInfo = usageInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for a null operation; otherwise the ordinal is written, so the value follows
        // the declaration order of OperateType, e.g. UPLOAD becomes 1.
        dest.writeInt(this.operation == null ? -1 : this.operation.ordinal());
        dest.writeParcelable(this.usageInfo, flags);
    }

    protected SoftBoxUsageInfoOperateTaskObject(Parcel in) {
        int tmpOperation = in.readInt();
        this.operation = tmpOperation == -1 ? null : OperateType.values()[tmpOperation];
        // The entity's class loader lets the unparceling find its class.
        this.usageInfo = in.readParcelable(TransferSoftBoxUsageInfoEntity.class.getClassLoader());
    }

    public static final Creator<SoftBoxUsageInfoOperateTaskObject> CREATOR = new OperateTaskObjectCreator();
}
