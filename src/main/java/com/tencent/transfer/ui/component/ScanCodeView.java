package com.tencent.transfer.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ScanCodeView extends RelativeLayout {
    public ScanCodeView(Context context) {
        super(context);
    }

    public ScanCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
