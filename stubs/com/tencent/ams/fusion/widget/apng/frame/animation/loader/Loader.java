// Stand-in for the maker's ad SDK (AMS), not served: Loader, only what the project calls.
package com.tencent.ams.fusion.widget.apng.frame.animation.loader;

public class Loader {
}
