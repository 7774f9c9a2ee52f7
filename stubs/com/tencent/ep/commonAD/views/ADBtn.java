// Stand-in for the maker's EP SDK, not served: ADBtn, only what the project calls.
package com.tencent.ep.commonAD.views;

import com.qq.e.tg.nativ.NativeUnifiedADData;

import android.view.View;

public class ADBtn extends View {

    public void setNativeUnifiedADData(NativeUnifiedADData p0) {}

    public void refresh() {}

    public void setCta(String p0) {}

    public ADBtn(android.content.Context context) { super(context); }
}
