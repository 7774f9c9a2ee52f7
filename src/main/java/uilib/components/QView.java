/*
 * A plain View that stores its constructing Context in a protected field and passes each Runnable
 * given to post through PostHelper.wrap, bound to this view, before queuing it.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uilib.util.post.PostHelper;

public class QView extends View {
    protected Context context;

    public QView(Context context) {
        super(context);
        this.context = context;
    }

    public QView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean post(Runnable action) {
        return super.post(PostHelper.wrap(action, this));
    }
}
