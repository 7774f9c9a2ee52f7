// Stand-in for the GDT ad SDK, not served: ActivityJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

import android.app.Activity;

public class ActivityJsHandler extends JsHandler {

    public ActivityJsHandler() {}

    public ActivityJsHandler(Activity activity) {}
}
