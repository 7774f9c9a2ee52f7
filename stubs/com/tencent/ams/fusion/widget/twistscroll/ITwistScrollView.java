// Stand-in for the maker's ad SDK (AMS), not served: ITwistScrollView, only what the project calls.
package com.tencent.ams.fusion.widget.twistscroll;

public interface ITwistScrollView {
}
