// Stand-in for the maker's ad SDK (AMS), not served: AnimationCallback, only what the project calls.
package com.tencent.ams.fusion.widget.twistscroll;

public class AnimationCallback {
}
