/*
 * Linear layout whose setText writes to its child TextView with id adButtonText. That child must
 * exist in the inflated layout, because setText looks it up on every call.
 */
package com.tencent.ep.splashAD.adpublic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.splashAD.R;

public class AdButtonView extends LinearLayout {
    public AdButtonView(Context context) {
        super(context);
    }

    public AdButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(String text){
        TextView textView = (TextView)findViewById(R.id.adButtonText);
        textView.setText(text);
    }
}
