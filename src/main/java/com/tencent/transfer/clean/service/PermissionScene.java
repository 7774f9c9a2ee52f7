/*
 * Parcelable holding a scene id, an int-to-Integer extras map and a list of request records. The
 * map is written by hand as a size followed by key and value pairs, and the Parcel constructor
 * reads it back the same way.
 */
package com.tencent.transfer.clean.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 权限请求引导弹窗场景
 * 用于权限请求配置和缓存
 *
 */

public final class PermissionScene implements Parcelable {

    public static final Parcelable.Creator<PermissionScene> CREATOR = new PermissionSceneCreator();

    // 拓展缓存
    private final SparseArray<Integer> extras = new SparseArray<>();
    /**
     * 场景ID
     */
    private int sceneId;
    /**
     * 权限请求记录
     */
    private ArrayList<PermissionRequestRecord> records = new ArrayList<>();

    public PermissionScene() {
    }

    public PermissionScene(Parcel in) {
        sceneId = in.readInt();

        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Each pair is read key first, then value, matching the writeToParcel loop.
            extras.put(in.readInt(), in.readInt());
        }

        // This replaces the empty list set at declaration with the list read from the parcel.
        records = in.readArrayList(PermissionRequestRecord.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sceneId);

        int size = extras.size();
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            dest.writeInt(extras.keyAt(i));
            // Each value is unboxed to int, so the map's values must be non-null.
            dest.writeInt(extras.valueAt(i));
        }

        dest.writeList(records);
    }

}
