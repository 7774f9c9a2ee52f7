// Stand-in for the maker's ad SDK (AMS), not served: CNYTwistView, only what the project calls.
package com.tencent.ams.fusion.widget.cny2025.twist;

public class CNYTwistView {
}
