// Stand-in for the maker's browser kernel (tbs), not served: TbsSmartAcceleratorManager, only what
// the project calls. Without the kernel, web views come from a provider of Android's WebView, and
// there is no smart preloader.
package com.tencent.mtt.tbs.smartaccelerator;

public class TbsSmartAcceleratorManager {

    private static final TbsWebViewProvider PROVIDER = new TbsWebViewProvider();

    public static TbsWebViewProvider getTbsWebViewProvider() { return PROVIDER; }

    public static TbsSmartPreLoader getTbsSmartPreLoader() { return null; }
}
