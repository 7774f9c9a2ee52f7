// Stand-in for the maker's ad SDK (AMS), not served: Bitmap, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.video;

public class Bitmap {
}
