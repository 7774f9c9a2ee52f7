// Stand-in for the Hippy script engine, not served: HippyAPIProvider, only what the project calls.
package com.tencent.mtt.hippy;

public interface HippyAPIProvider {
}
