// Stand-in for the maker's ad SDK (AMS), not served: AnimationItem, only what the project calls.
package com.tencent.ams.fusion.widget.animatorplayer;

import com.tencent.ams.fusion.widget.easteregg.AnimationBody;

import com.tencent.ams.fusion.widget.easteregg.ElementUserData;

import android.graphics.Bitmap;

public class AnimationItem {

    public static AnimationItem createImageItem(Bitmap bitmap, int width, int height) { return null; }
    public static class AnimationBody {
    }

    public void setElementUserData(ElementUserData userData) {}

    public void setBody(AnimationBody body) {}

    public static AnimationItem createBrokenItem(Object brokenElement) { return null; }
}
