// Stand-in for the maker's ad SDK (AMS), not served: Style, only what the project calls.
package com.tencent.ams.fusion.widget.twistscroll;

public class Style {
}
