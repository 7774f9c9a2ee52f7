// Stand-in for the maker's ad SDK (AMS), not served: JSValue, only what the project calls.
package com.tencent.ams.hippo.quickjs.android;

public class JSValue {
}
