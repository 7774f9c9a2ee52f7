/*
 * A TextView that retries when the framework throws while measuring, changing gravity or setting
 * styled text. onMeasure and setGravity catch any exception, replace the current text with its
 * plain string form, and run the same call once more. setText retries a SpannedString with its
 * first StyleSpan removed, and any other non-null text as a plain string. Each retry runs once and
 * is not itself caught.
 */
package com.tencent.transfer.apps.softboxrecommend.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 系统处理带样式文本抛出异常时，改用纯文本或去掉一个样式后重新设置
 */
public class PatchedTextView extends TextView {

    public PatchedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PatchedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatchedTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // toString drops every span, and this call goes through the setText override below, so
            // it gets the same fallback.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch (Exception e) {
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            super.setText(text, type);
        } catch (Exception e) {
            // SpannedString input is retried with one style removed. Any other type falls back
            // to plain text.
            if (text instanceof SpannedString) {
                SpannedString mSpanned_ = (SpannedString) text;
                SpannableStringBuilder mBuilder_ = new SpannableStringBuilder(mSpanned_);
                StyleSpan[] mStyles_ = mSpanned_.getSpans(0, mSpanned_.length(), StyleSpan.class);
                // Only the first StyleSpan is removed, when there is at least one.
                if (mStyles_.length > 0) {
                    mBuilder_.removeSpan(mStyles_[0]);
                }
                // Spans other than the removed one are kept: a text with one StyleSpan and one
                // colour span is set again with only the colour span.
                super.setText(mBuilder_, type);
            } else if (text != null) {
                // A null text is not set again after the failure.
                super.setText(text.toString(), type);
            }
        }
    }
}
