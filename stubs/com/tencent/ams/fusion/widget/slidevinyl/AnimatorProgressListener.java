// Stand-in for the maker's ad SDK (AMS), not served: AnimatorProgressListener, only what the project calls.
package com.tencent.ams.fusion.widget.slidevinyl;

public class AnimatorProgressListener {
}
