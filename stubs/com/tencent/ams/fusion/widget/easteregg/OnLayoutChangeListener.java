// Stand-in for the maker's ad SDK (AMS), not served: OnLayoutChangeListener, only what the project calls.
package com.tencent.ams.fusion.widget.easteregg;

public class OnLayoutChangeListener {
}
