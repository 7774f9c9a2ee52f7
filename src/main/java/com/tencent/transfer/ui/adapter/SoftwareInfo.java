/*
 * Holds the fields of one software entry; DeleteConfirmListener reads path to delete the file, and
 * selected starts out false.
 */
package com.tencent.transfer.ui.adapter;

import android.graphics.drawable.Drawable;

public final class SoftwareInfo {
    public String title;
    public String subtitle;
    public String label;
    public String path;
    public Drawable icon;
    public String extra;
    public int code;
    public long size;
    public String hash;
    public int flags;
    public long timestamp;
    public String extraInfo;
    public String category;
    public long elapsed;
    public int type;
    public byte[] data;
    public boolean selected = false;
}
