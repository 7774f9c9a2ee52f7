/*
 * Frame layout that keeps its context and passes every posted runnable through PostHelper.wrap,
 * together with this view, before posting it.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import uilib.util.post.PostHelper;

public class QFrameLayout extends FrameLayout {
	protected Context context;

	public QFrameLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public boolean post(Runnable runnable) {
		return super.post(PostHelper.wrap(runnable, this));
	}
}
