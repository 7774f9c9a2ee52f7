// Stand-in for the maker's EP splash-ad SDK, not served: shows the splash tip text.
package com.tencent.ep.splashAD.adpublic;

public interface TipTextListener {
    void setTipText(String text);
}
