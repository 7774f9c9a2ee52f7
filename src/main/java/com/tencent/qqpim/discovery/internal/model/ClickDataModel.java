/*
 * Records the touch-down and touch-up coordinates and the width and height of a clicked area, all
 * as doubles. The Parcel constructor reads them in the order writeToParcel writes them: downX,
 * downY, upX, upY, width, height.
 */
package com.tencent.qqpim.discovery.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点击区域数据
 * 
 *
 */
public class ClickDataModel implements Parcelable {

    /**
     * down_x按下的x坐标
     */
    public double downX;

    /**
     * down_y按下的y坐标
     */
    public double downY;
    /**
     * up_x抬起的x坐标
     */
    public double upX;
    /**
     * up_y抬起的y坐标
     */
    public double upY;
    /**
     * width宽度
     */
    public double width;
    /**
     * height高度
     */
    public double height;
    

    @Override
    public String toString() {
        return "w : " + width + " , h : " + height + "  , up_x : " + upX + " , up_y : " + upY + " , down_x : " + downX
                + " , down_y:" + downY;
    }

    public ClickDataModel() {

    }

    /**
     * Overwrites all six values with those of the argument and keeps this instance; a null
     * argument throws NullPointerException.
     */
    public void copyFrom(ClickDataModel clickDataModel) {
        downY = clickDataModel.downY;
        downX = clickDataModel.downX;
        upX = clickDataModel.upX;
        upY = clickDataModel.upY;

        width = clickDataModel.width;
        height = clickDataModel.height;

    }

    /**
     * 从parcel恢复数据
     * 
     * @param in
     */
    public ClickDataModel(Parcel in) {
        // The read order must match writeToParcel exactly, because doubles carry no names in the
        // parcel.
        downX = in.readDouble();
        downY = in.readDouble();
        upX = in.readDouble();
        upY = in.readDouble();

        width = in.readDouble();
        height = in.readDouble();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six doubles in a fixed order, read back by the Parcel constructor above.
        dest.writeDouble(downX);
        dest.writeDouble(downY);
        dest.writeDouble(upX);
        dest.writeDouble(upY);
    
        dest.writeDouble(width);
        dest.writeDouble(height);

    }

    /**
     * Android finds this static field by its name CREATOR, for example when AdDisplayModel reads
     * its nested clickDataModel.
     */
    public static final Parcelable.Creator<ClickDataModel> CREATOR = new ClickDataModelCreator();


}
