// Stand-in for the maker's EP SDK, not served: ADBtn, only what the project calls: the ad's
// call-to-action button, showing the ad's action text or the one it is given.
package com.tencent.ep.commonAD.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qq.e.tg.nativ.NativeUnifiedADData;

public class ADBtn extends TextView {

    private NativeUnifiedADData adData;

    public ADBtn(Context context) { super(context); }

    public ADBtn(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setNativeUnifiedADData(NativeUnifiedADData adData) { this.adData = adData; }

    public void setCta(String cta) { setText(cta); }

    public void refresh() {
        if (adData != null && adData.getCTAText() != null) {
            setText(adData.getCTAText());
        }
    }
}
