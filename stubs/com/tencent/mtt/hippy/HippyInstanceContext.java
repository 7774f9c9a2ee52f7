// Stand-in for the Hippy script engine, not served: class HippyInstanceContext, only what the project calls.
package com.tencent.mtt.hippy;

public class HippyInstanceContext {
}
