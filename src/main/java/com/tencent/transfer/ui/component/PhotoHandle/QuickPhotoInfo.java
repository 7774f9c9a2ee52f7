/*
 * Carries photo paths, a photo count and a private flag between Android components as a
 * Parcelable; the Parcel constructor and writeToParcel together fix its serialized form.
 */
package com.tencent.transfer.ui.component.PhotoHandle;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickPhotoInfo implements Parcelable {
    public String[] photoPaths;
    public int photoCount;
    private int photoFlag;

    /**
     * Reads must follow the order writeToParcel writes in: array, then count, then flag.
     */
    protected QuickPhotoInfo(Parcel in) {
        photoPaths = in.createStringArray();
        photoCount = in.readInt();
        photoFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(photoPaths);
        dest.writeInt(photoCount);
        dest.writeInt(photoFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuickPhotoInfo> CREATOR = new PhotoInfoCreator();
}
