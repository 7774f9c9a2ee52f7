// Stand-in for the maker's ad SDK (AMS), not served: AnimationClickInfo, only what the project calls.
package com.tencent.ams.fusion.widget.animatorplayer;

public class AnimationClickInfo {

    public Item item;

    public interface Item {
    
    Object getElementUserData();
}

    public float x;

    public float y;
}
