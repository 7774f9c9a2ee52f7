// Stand-in for the maker's EP SDK, not served: class ADBtn, only what the project calls.
package com.tencent.ep.commonAD.views;

import com.qq.e.tg.nativ.NativeUnifiedADData;

public class ADBtn {

    public void setNativeUnifiedADData(NativeUnifiedADData p0) {}

    public void refresh() {}

    public void setCta(String p0) {}
}
