// Stand-in for the maker's browser kernel (tbs), not served: the smart preloader, only what the
// project calls: the headers a preloaded landing page is requested with; none are known here.
package com.tencent.mtt.tbs.smartaccelerator;

import java.util.HashMap;

public class TbsSmartPreLoader {

    public void setPreloadUrlHeader(HashMap<String, String> headers, String landingPage) { }
}
