// Stand-in for the sys-proxy wire structs, not served: DataPageListener, only what the project calls.
package epsysproxy;

import android.content.Context;

import com.tencent.ep.sysproxy.api.InvokeListener;

public class DataPageListener {

    public static DataPageListener getInstance() { return INSTANCE; }

    private static final DataPageListener INSTANCE = new DataPageListener();

    public void setInvokeListener(InvokeListener p0) {}

    public Context wrapContext(Context p0, long p1) { return null; }
}
