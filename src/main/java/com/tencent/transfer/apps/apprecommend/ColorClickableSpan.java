package com.tencent.transfer.apps.apprecommend;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable text span drawn in its own colour without underline; a tap goes to the listener.
 */
public final class ColorClickableSpan extends ClickableSpan {

    private final View.OnClickListener listener;
    private final int color;

    public ColorClickableSpan(View.OnClickListener listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }
}
