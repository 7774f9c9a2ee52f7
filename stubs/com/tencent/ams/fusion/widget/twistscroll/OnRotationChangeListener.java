// Stand-in for the maker's ad SDK (AMS), not served: OnRotationChangeListener, only what the project calls.
package com.tencent.ams.fusion.widget.twistscroll;

public class OnRotationChangeListener {
}
