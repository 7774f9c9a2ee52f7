// Stand-in for the maker's ad SDK (AMS), not served: AnimationItem, only what the project calls.
package com.tencent.ams.fusion.widget.animatorplayer;

import com.tencent.ams.fusion.widget.easteregg.AnimationBody;

import com.tencent.ams.fusion.widget.easteregg.ElementUserData;

import android.graphics.Bitmap;

public class AnimationItem {

    public static AnimationItem createImageItem(Bitmap p0, int p1, int p2) { return null; }
    public static class AnimationBody {
    }

    public void setElementUserData(ElementUserData p0) {}

    public void setBody(AnimationBody p0) {}

    public static AnimationItem createBrokenItem(Object p0) { return null; }
}
