// Stand-in for the maker's ad SDK (AMS), not served: class ControllerViewListener, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.video;

public class ControllerViewListener {
}
