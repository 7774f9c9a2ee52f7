// Stand-in for the maker's ad SDK (AMS), not served: QuickJSUtils, only what the project calls.
package com.tencent.ams.mosaic.jsengine;

import java.util.Map;

import com.tencent.ams.hippo.quickjs.android.JSObject;

public class QuickJSUtils {

    public static Map<String,Object> covertJSObjectToMap(Object jsContext, JSObject jsObject) { return null; }
}
