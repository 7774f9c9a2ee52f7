/*
 * Describes one tab of a paged screen: its title, optional icon resource, position and the
 * fragment class shown under it, with the fragment created on first request. It can travel in a
 * Parcel, but only position, title, icon and keepAlive are written, so a TabInfo rebuilt from a
 * parcel has no fragment class, fragment or showTips flag.
 */
package com.tencent.transfer.apps.file;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class TabInfo implements Parcelable
{
    private int position;
    private String title = null;
    private int iconRes;
    public boolean showTips = false;
    public boolean keepAlive = false;
    public Fragment fragment = null;
    public Class fragmentClass = null;

    public TabInfo(int position, String title, Class fragmentClass)
    {
        // An icon resource of 0 means no icon, since the title strip only sets a drawable for
        // positive ids.
        this(position, title, 0, fragmentClass);
    }

    private TabInfo(int position, String title, int resid, Class fragmentClass)
    {
        this.title = title;
        this.position = position;
        this.iconRes = resid;
        this.fragmentClass = fragmentClass;
    }

    public final String getTitle()
    {
        return title;
    }

    public final int getIconRes()
    {
        return iconRes;
    }

    public final Fragment getFragment()
    {
        if (fragment == null)
        {
            try
            {
                // Needs a public no-argument constructor; if creation fails, the error is only
                // printed, null is returned, and the next call tries again.
                fragment = (Fragment)fragmentClass.getConstructor().newInstance();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    public TabInfo(Parcel parcel)
    {
        position = parcel.readInt();
        title = parcel.readString();
        iconRes = parcel.readInt();
        keepAlive = parcel.readInt() == 1;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(position);
        parcel.writeString(title);
        parcel.writeInt(iconRes);
        parcel.writeInt(keepAlive ? 1 : 0);
        return;
    }

    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<TabInfo> CREATOR = new TabInfoCreator();
}
