// Stand-in for the maker's ad SDK (AMS), not served: AnimationClickListener, only what the project calls.
package com.tencent.ams.fusion.widget.easteregg;

public class AnimationClickListener {
}
