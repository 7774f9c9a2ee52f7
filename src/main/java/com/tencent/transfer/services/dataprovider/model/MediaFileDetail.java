/*
 * Media file with extra display data: a thumbnail, a duration, second album and artist strings,
 * and a genre.
 */
package com.tencent.transfer.services.dataprovider.model;

import android.graphics.drawable.Drawable;

/**
 * 数据封装类
 */
public final class MediaFileDetail extends MediaFile
{
    public Drawable thumbnail;
    public int duration;
    public String album2;
    public String artist2;
    public String genre;

}
