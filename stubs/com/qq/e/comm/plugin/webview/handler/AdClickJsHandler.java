// Stand-in for the GDT ad SDK, not served: AdClickJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

import com.qq.e.comm.plugin.base.ad.model.AdInfo2;
import com.qq.e.comm.plugin.base.widget.AdWidget;
import com.qq.e.comm.plugin.stat.StatEventParams;
import com.qq.e.comm.plugin.stat.StatReport;

public class AdClickJsHandler extends JsHandler {

    public AdClickJsHandler() {}

    public AdClickJsHandler(AdInfo2 adInfo, AdWidget adWidget, StatEventParams statEventParams, StatReport statReport) {}
}
