// Stand-in for the sys-proxy wire structs, not served: DataPageListener, only what the project calls.
package epsysproxy;

import android.content.Context;

import com.tencent.ep.sysproxy.api.InvokeListener;

public class DataPageListener {

    public static DataPageListener getInstance() { return INSTANCE; }

    private static final DataPageListener INSTANCE = new DataPageListener();

    public void setInvokeListener(InvokeListener listener) {}

    public Context wrapContext(Context context, long flags) { return null; }
}
