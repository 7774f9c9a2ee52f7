// Stand-in for the sys-proxy core, not served: SysProxy, only what the project calls: it keeps the invoke listener and wraps contexts.
package epsysproxy;

import android.content.Context;

import com.tencent.ep.sysproxy.api.InvokeListener;

public class SysProxy {

    public static SysProxy getInstance() { return INSTANCE; }

    private static final SysProxy INSTANCE = new SysProxy();

    public void setInvokeListener(InvokeListener listener) {}

    public Context wrapContext(Context context, long flags) { return null; }
}
