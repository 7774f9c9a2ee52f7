// Stand-in for the maker's ad SDK (AMS), not served: Context, only what the project calls.
package com.tencent.ams.fusion.widget.halfcircleslide;

public class Context {
}
