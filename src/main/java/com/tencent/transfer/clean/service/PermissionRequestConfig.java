/*
 * Parcelable request settings: the permission ids to ask for, dialog and rationale flags, deny
 * handling, cancelability and the rationale texts. CREATOR delegates to
 * PermissionRequestConfigCreator, which must read the values in writeToParcel's order.
 */
package com.tencent.transfer.clean.service;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 权限申请配置类
 *
 */

public class PermissionRequestConfig implements Parcelable {

    public static final Parcelable.Creator<PermissionRequestConfig> CREATOR = new PermissionRequestConfigCreator();

    // 需要申请的权限组
    public int[] permissions;
    // 自定义请求码
    public int requestCode;
    // 是否展示申请权限等待对话框
    public boolean showDialog;
    // 是否展示权限说明
    public boolean showRationale;

    // 请求类型
    public int requestType;
    public boolean cancelable = true;
    // 当权限申请结果是Deny时，是否结束当前activity
    public boolean finishOnDeny;

    // 权限说明
    public Bitmap icon;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;

    /**
     * The varargs array is stored as is, not copied, so a caller who passes an existing array
     * shares it. requestType defaults to 2.
     */
    PermissionRequestConfig(int... permissions) {
        this.permissions = permissions;
        this.requestType = 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is not the declaration order: requestCode comes after the texts, and
        // cancelable comes last.
        dest.writeIntArray(permissions);
        dest.writeInt(requestType);
        dest.writeByte((byte) (showDialog ? 1 : 0));
        dest.writeByte((byte) (showRationale ? 1 : 0));
        dest.writeParcelable(icon, 0);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(positiveText);
        dest.writeString(negativeText);
        dest.writeInt(requestCode);
        dest.writeByte((byte) (finishOnDeny ? 1 : 0));
        dest.writeByte((byte) (cancelable ? 1 : 0));
    }
}
