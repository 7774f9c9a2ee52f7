// Stand-in for the maker's ad SDK (AMS), not served: AnimatorListener, only what the project calls.
package com.tencent.ams.fusion.widget.semiarc;

public interface AnimatorListener {
}
