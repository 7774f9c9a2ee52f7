// Stand-in for the maker's ad SDK (AMS), not served: NativeApiProvider, only what the project calls.
package com.tencent.ams.mosaic.jsengine;

import com.tencent.ams.mosaic.jsengine.common.MethodParams;
import com.tencent.ams.mosaic.jsengine.common.NativeBridge;

public class NativeApiProvider {

    public Object invoke(String p0, String p1, NativeBridge.MethodParams p2, Object p3) { return null; }

    public Object invokeApi(String p0, String p1, NativeBridge.MethodParams p2, Object p3) { return null; }
}
