// Stand-in for the GDT ad SDK, not served: TGDynamicAdListener, only what the project calls.
package com.qq.e.tg.tangram.dynamic;

import com.qq.e.comm.pi.IDynamicCallback;

public class TGDynamicAdListener {

    public void onFailure(int p0, int p1, String p2) {}

    public void onSuccess() {}

    public void onBusinessCall(String p0, String p1, IDynamicCallback p2) {}
}
