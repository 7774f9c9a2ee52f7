// Stand-in for the GDT ad SDK, not served: TangramJsBridge, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

import android.view.View;
import com.qq.e.comm.pi.JsCallback;
import org.json.JSONObject;

public class TangramJsBridge {

    public Object getBridge() { return null; }

    public TangramJsBridge() {}

    public TangramJsBridge(View p0, JSONObject p1, JsCallback p2) {}

    public String handle(String p0) { return null; }
}
