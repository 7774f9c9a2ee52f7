// Stand-in for the maker's ad SDK (AMS), not served: class LayoutParams, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container;

public class LayoutParams {
}
