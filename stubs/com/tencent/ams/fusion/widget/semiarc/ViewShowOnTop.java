// Stand-in for the maker's ad SDK (AMS), not served: class ViewShowOnTop, only what the project calls.
package com.tencent.ams.fusion.widget.semiarc;

public class ViewShowOnTop {
}
