/*
 * Describes one app, whose identity is decided by four fields. equals and hashCode use
 * packageName, md5, signature and versionCode. Two objects that differ only in name, path, size,
 * icon or any other field are therefore equal and hash alike.
 */
package com.tencent.transfer.services.dataprovider.model;

import android.graphics.drawable.Drawable;

public class AppDetail {

    public String name;
    public long size;
    public Drawable icon;
    public String path;
    public String packageName;
    public String displayName;
    public String md5;
    public int versionCode;
    public int state;
    public String summary;
    public int flags;
    public long updateTime;
    public byte[] data;
    public String signature;
    public final static String tag = "h";
    /**
     * Sets the eight given fields and sets state to 0; displayName, summary, flags, updateTime and
     * data stay at their defaults.
     */
    public AppDetail(String name, String path, long size, Drawable icon,
            String packagename, int versionCode, String md5,
            String signature)
    {
        this.name = name;
        this.size = size;
        this.icon = icon;
        this.path = path;
        this.packageName = packagename;
        this.versionCode = versionCode;
        this.md5 = md5;
        this.signature = signature;
        state = 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (o instanceof AppDetail)
        {
            AppDetail s = (AppDetail)o;
            // Each string field matches when both sides are null or both are equal strings; a null
            // on one side only makes the objects unequal.
            if (this.packageName == null)
            {
                if (s.packageName != null)
                {
                    return false;
                }
            }
            else if (!this.packageName.equals(s.packageName))
            {
                return false;
            }
            if (this.md5 == null)
            {
                if (s.md5 != null)
                {
                    return false;
                }
            }
            else if (!this.md5.equals(s.md5))
            {
                return false;
            }
            if (this.signature == null)
            {
                if (s.signature != null)
                {
                    return false;
                }
            }
            else if (!this.signature.equals(s.signature))
            {
                return false;
            }
            // The version code is compared last, after the three strings have matched.
            return this.versionCode == s.versionCode;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Combines the same four fields as equals with the usual 31 multiplier. For all-null
        // strings and versionCode 5, result goes 0, 0, 0, then 31*0+5 = 5.
        int result = packageName == null ? 0 : packageName.hashCode();
        result = 31 * result + (md5 == null ? 0 : md5.hashCode());
        result = 31 * result + (signature == null ? 0 : signature.hashCode());
        result = 31 * result + versionCode;
        return result;
    }
}
