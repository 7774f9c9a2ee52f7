// Stand-in for the maker's ad SDK (AMS), not served: interface AnimatorListener, only what the project calls.
package com.tencent.ams.fusion.widget.semiarc;

public interface AnimatorListener {
}
