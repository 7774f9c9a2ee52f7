// Stand-in for the maker's EP SDK, not served: class TipTextListener, only what the project calls.
package com.tencent.ep.splashAD.adpublic;

public class TipTextListener {

    public void setTipText(String p0) {}
}
