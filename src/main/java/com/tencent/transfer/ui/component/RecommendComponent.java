package com.tencent.transfer.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar offering the recommended software under the received packages; the layout gives it
 * its description text and its download button.
 */
public class RecommendComponent extends LinearLayout {
    public RecommendComponent(Context context) {
        super(context);
    }

    public RecommendComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
