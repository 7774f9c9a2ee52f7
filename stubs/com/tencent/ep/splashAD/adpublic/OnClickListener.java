// Stand-in for the maker's EP SDK, not served: interface OnClickListener, only what the project calls.
package com.tencent.ep.splashAD.adpublic;

public interface OnClickListener {
}
