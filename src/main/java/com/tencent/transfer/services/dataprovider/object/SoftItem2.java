package com.tencent.transfer.services.dataprovider.object;

import android.graphics.drawable.Drawable;

/**
 * A received package on disk, as a row of the install screen. state is 0 when it can be
 * installed and 1 while the installer has it. Two items are the same package file when their
 * paths match.
 */
public class SoftItem2 {
    public String name;
    public String path;
    public String packageName;
    public String versionName;
    public Drawable icon;
    public int state;

    @Override
    public boolean equals(Object o) {
        return o instanceof SoftItem2 && path != null && path.equals(((SoftItem2) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
