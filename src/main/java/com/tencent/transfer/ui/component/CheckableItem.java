package com.tencent.transfer.ui.component;

import android.graphics.drawable.Drawable;

/**
 * One app row of the software pick list.
 */
public class CheckableItem {
    public String id;
    public String name;
    public String packageName;
    public String iconPath;
    public Drawable icon;
    public long size;
    public boolean selected;
}
