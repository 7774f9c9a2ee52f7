// Stand-in for the GDT ad SDK, not served: JsHandlerType, only what the project calls.
package com.qq.e.comm.plugin.webview;

public class JsHandlerType {

    public static int CLICK;

    public static int AD_CLICK;

    public static int ACTIVITY;
}
