// Stand-in for the GDT ad SDK, not served: TGDynamicAdListener, only what the project calls.
package com.qq.e.tg.tangram.dynamic;

import com.qq.e.comm.pi.IDynamicCallback;

public interface TGDynamicAdListener {

    void onFailure(int errorCode, int subErrorCode, String msg);

    void onSuccess();

    void onBusinessCall(String funcName, String funcParams, IDynamicCallback callback);
}
