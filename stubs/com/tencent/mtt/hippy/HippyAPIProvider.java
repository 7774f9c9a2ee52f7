// Stand-in for the Hippy script engine, not served: interface HippyAPIProvider, only what the project calls.
package com.tencent.mtt.hippy;

public interface HippyAPIProvider {
}
