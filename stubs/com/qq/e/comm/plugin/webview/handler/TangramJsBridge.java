// Stand-in for the GDT ad SDK, not served: TangramJsBridge, only what the project calls: the
// Tangram JS calls of one view. No Tangram handler is here, so no call is handled (null).
package com.qq.e.comm.plugin.webview.handler;

import android.view.View;

import com.qq.e.comm.pi.JsCallback;

import org.json.JSONObject;

public class TangramJsBridge {

    private final View view;
    private final JSONObject msg;
    private final JsCallback callback;

    public TangramJsBridge(View view, JSONObject msg, JsCallback callback) {
        this.view = view;
        this.msg = msg;
        this.callback = callback;
    }

    public TangramJsBridge getBridge() { return this; }

    public View getWebView() { return view; }

    public String handle(String jsName) { return null; }
}
