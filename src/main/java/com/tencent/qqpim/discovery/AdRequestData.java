/*
 * Describes one request for ads: the position, how many ads, the accepted format types and a few
 * flags. It can be copied through clone or copy and sent across a Parcel. The Parcel constructor
 * and writeToParcel use the same field order and the same inverted one-byte encoding for the three
 * boolean flags.
 */
package com.tencent.qqpim.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The ad data request entity 广告拉取数据请求实体
 *
 */
public class AdRequestData implements Parcelable {
    /**
     * 【必填参数】广告位ID
     */
    public int positionId;

    /**
     * 拉取广告个数
     */
    public int advNum;

    /**
     * 【必填参数】广告位格式类型列表
     */
    public ArrayList<Integer> positionFormatTypes;

    @Deprecated
    public boolean autoLoadPicEnable = false;// 是否需要预加载图片，已废弃

    /**
     * 资源准备好才展示
     */
    public boolean mustMaterialPrepared = false;

    /**
     * 获取预拉取广告
     */
    public boolean includePrepullAd = false;

    public int sourceId = -1; // 广告请求调用的入口
    public int platformId = -1; // 广告请求调用的平台类型
    public String extraData = null; // 额外参数

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so clone gets its new list for positionFormatTypes instead of
        // Object.clone's field-by-field copy.
        return copy();
    }


    public AdRequestData() {

    }

    protected AdRequestData copy() throws CloneNotSupportedException {
        // Copies every field. Only positionFormatTypes gets a new container, and extraData is
        // shared, which is harmless because String is immutable.
        AdRequestData copy = new AdRequestData();
        copy.positionId = this.positionId;
        copy.advNum = this.advNum;
        // ArrayList.clone is shallow, so the copy has its own list holding the same Integer
        // objects. A null positionFormatTypes makes this line throw NullPointerException.
        copy.positionFormatTypes = (ArrayList<Integer>) this.positionFormatTypes.clone();
        copy.autoLoadPicEnable = this.autoLoadPicEnable;
        copy.mustMaterialPrepared = this.mustMaterialPrepared;
        copy.includePrepullAd = this.includePrepullAd;
        copy.platformId = this.platformId;
        copy.sourceId = this.sourceId;
        copy.extraData = this.extraData;
        return copy;
    }


    AdRequestData(Parcel in) {
        positionId = in.readInt();
        advNum = in.readInt();
        positionFormatTypes = in.readArrayList(Integer.class.getClassLoader());
        // Each flag is written as 0 for true, so any byte other than 1 reads as true; for example,
        // mustMaterialPrepared=true is written as 0 and read back as true.
        autoLoadPicEnable = in.readByte() != 1;
        mustMaterialPrepared = in.readByte() != 1;
        includePrepullAd = in.readByte() != 1;
        sourceId = in.readInt();
        platformId = in.readInt();
        extraData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(positionId);
        dest.writeInt(advNum);
        dest.writeList(positionFormatTypes);

        // Inverted encoding: true becomes 0 and false becomes 1, matching the != 1 checks in the
        // Parcel constructor.
        dest.writeByte((byte) (autoLoadPicEnable ? 0 : 1));
        dest.writeByte((byte) (mustMaterialPrepared ? 0 : 1));
        dest.writeByte((byte) (includePrepullAd ? 0 : 1));

        dest.writeInt(sourceId);
        dest.writeInt(platformId);
        dest.writeString(extraData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AdRequestData> CREATOR = new AdRequestDataCreator();

    @Override
    public String toString() {
        // sourceId, platformId and extraData are left out of this text.
        return "AdRequestData [positionId=" + positionId + ", advNum=" + advNum + ", positionFormatTypes=" + positionFormatTypes + ", autoLoadPicEnable="
                + autoLoadPicEnable + ", mustMaterialPrepared=" + mustMaterialPrepared + ", includePrepullAd=" + includePrepullAd + "]";
    }


}
