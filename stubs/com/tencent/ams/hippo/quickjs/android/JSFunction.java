// Stand-in for the maker's ad SDK (AMS), not served: JSFunction, only what the project calls.
package com.tencent.ams.hippo.quickjs.android;

public class JSFunction {
}
