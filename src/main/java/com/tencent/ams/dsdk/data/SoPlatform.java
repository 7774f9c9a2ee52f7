/*
 * Pairs an abi string with a list of SoInfo entries and makes the pair parcelable. The list is
 * written as a typed list and rebuilt with SoInfo.CREATOR, so each entry round-trips through
 * SoInfo's own field order.
 */
package com.tencent.ams.dsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SoPlatform implements Parcelable {
    public String abi;
    public List<SoInfo> soList;

    public SoPlatform() {

    }

    public SoPlatform(String abi, List<SoInfo> soList) {
        this.abi = abi;
        this.soList = soList;
    }

    protected SoPlatform(Parcel in) {
        abi = in.readString();
        // createTypedArrayList returns null when a null list was written, so soList can be null
        // after unparceling.
        soList = in.createTypedArrayList(SoInfo.CREATOR);
    }

    public static final Creator<SoPlatform> CREATOR = new SoPlatformCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.abi);
        parcel.writeTypedList(this.soList);
    }

    @Override
    public String toString() {
        return "SoPlatform{" +
                "abi='" + abi + '\'' +
                ", soList=" + soList +
                '}';
    }
}
