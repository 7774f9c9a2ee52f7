// Stand-in for the maker's EP SDK, not served: ShowStateView, only what the project calls.
package com.tencent.ep.commonAD.views;

public interface ShowStateView {
}
