/*
 * Image view that keeps its context and hands each posted runnable to PostHelper.wrap, with this
 * view, before posting the result.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import uilib.util.post.PostHelper;

public class QImageView extends ImageView {
	protected Context context;

	public QImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public QImageView(Context context) {
		super(context);
		this.context = context;
	}

	public boolean post(Runnable runnable) {
		return super.post(PostHelper.wrap(runnable, this));
	}
}
