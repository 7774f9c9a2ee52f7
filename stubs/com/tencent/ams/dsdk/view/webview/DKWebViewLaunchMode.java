// Stand-in for the maker's ad SDK (AMS), not served: DKWebViewLaunchMode, only what the project calls.
package com.tencent.ams.dsdk.view.webview;

public class DKWebViewLaunchMode {

    public static int LAUNCH_WITH_CONFIRMATION;
}
