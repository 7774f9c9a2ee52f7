// Stand-in for the maker's EP SDK, not served: AdStyleView, only what the project calls.
package com.tencent.ep.commonAD.base;

public interface AdStyleView {

    void refreshAdButton();

    default boolean isAdShown() { return false; }
}
