// Stand-in for the maker's ad SDK (AMS), not served: AnimationBody, only what the project calls.
package com.tencent.ams.fusion.widget.easteregg;

public class AnimationBody {

    public void setScale(float p0) {}
}
