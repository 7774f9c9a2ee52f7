/*
 * Parcelable settings for a permission guide dialog: an icon, four texts, three item lists,
 * numeric type, style and level, a url, a cancel flag and a count. Instances come from the
 * package-private constructor and are filled through public fields. Unparceling goes through
 * PermissionGuideConfigCreator, which must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.tencent.transfer.clean.service;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 权限引导配置类
 *
 */

public class PermissionGuideConfig implements Parcelable {

    public static final Parcelable.Creator<PermissionGuideConfig> CREATOR = new PermissionGuideConfigCreator();

    /**
     * 弹窗标题图片
     */
    public Bitmap icon;

    /**
     * 弹窗标题文本
     */
    public String title;

    /**
     * 弹窗主体文本
     */
    public String summary;

    /**
     * 正按钮文本
     */
    public String positiveText;

    /**
     * 负按钮文本
     */
    public String negativeText;

    /**
     * 引导项
     */
    public ArrayList<PermissionGuideItemConfig> items;

    /**
     * 附加引导项
     */
    public ArrayList<PermissionGuideItemConfig> extraItems;

    /**
     * 自定义引导项
     */
    public ArrayList<PermissionGuideCustomItemConfig> customItems;

    /**
     * 权限引导类型
     */
    public int type;

    /**
     * 弹窗样式
     */
    public int style;

    /**
     * 弹窗等级
     */
    public int level;

    public String url;

    /**
     * 是否可取消
     */
    public boolean cancelable;

    public int count;

    /**
     * Style starts at 3 and level at 1. Every other field keeps its Java default (null, 0 or
     * false) until it is assigned.
     */
    PermissionGuideConfig(Bitmap icon, String title, String summary) {
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.style = 3;
        this.level = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(icon, 0);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(positiveText);
        dest.writeString(negativeText);
        // Each list is written as a count followed by its elements. A null list is written as a
        // count of -1, so it can be told apart from an empty list.
        dest.writeTypedList(items);
        dest.writeTypedList(extraItems);
        dest.writeTypedList(customItems);
        dest.writeInt(type);
        dest.writeInt(style);
        dest.writeInt(level);
        dest.writeString(url);
        // The boolean goes into the parcel as one byte, 1 or 0.
        dest.writeByte((byte) (cancelable ? 1 : 0));
        dest.writeInt(count);
    }
}
