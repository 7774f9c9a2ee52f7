package com.tencent.transfer.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The wide bottom button of the pick lists: blue with white text when it acts (something is
 * selected), white with blue text otherwise.
 */
public class BigButton extends TextView {

    static final int BLUE = 0xFF1E7BFF;

    public BigButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public BigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setBlueButton(String text) {
        setText(text);
        setBackgroundColor(BLUE);
        setTextColor(Color.WHITE);
    }

    public void setWhiteButton(String text) {
        setText(text);
        setBackgroundColor(Color.WHITE);
        setTextColor(BLUE);
    }
}
