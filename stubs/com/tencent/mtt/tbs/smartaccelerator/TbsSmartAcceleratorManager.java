// Stand-in for the maker's browser kernel (tbs), not served: TbsSmartAcceleratorManager, only what the project calls.
package com.tencent.mtt.tbs.smartaccelerator;

public class TbsSmartAcceleratorManager {

    public static Object getTbsWebViewProvider() { return null; }

    public static Object getTbsSmartPreLoader() { return null; }
}
