// Stand-in for the maker's ad SDK (AMS), not served: class DKHippyEngine, only what the project calls.
package com.tencent.ams.dsdk.core.hippy;

public class DKHippyEngine {
}
