/*
 * A RelativeLayout that records its constructing Context in a protected field and passes each
 * Runnable given to post through PostHelper.wrap, bound to this view, before queuing it.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import uilib.util.post.PostHelper;

public class QRelativeLayout extends RelativeLayout {
    protected Context context;

    public QRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public QRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
    }

    /**
     * Only post is wrapped here; postDelayed and the other scheduling calls reach the base class
     * unchanged.
     */
    public boolean post(Runnable action) {
        return super.post(PostHelper.wrap(action, this));
    }
}
