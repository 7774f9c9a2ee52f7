// Stand-in for the maker's ad SDK (AMS), not served: ImageLoader, only what the project calls.
package com.tencent.ams.fusion.dynamic;

public class ImageLoader {
}
