// Stand-in for the maker's ad SDK (AMS), not served: LayoutParams, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container;

public class LayoutParams {
}
