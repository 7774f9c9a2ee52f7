/*
 * Linear layout that keeps its context and routes each posted runnable through PostHelper.wrap
 * together with this view, returning the superclass post result.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import uilib.util.post.PostHelper;

public class QLinearLayout extends LinearLayout
{
  protected Context context;

  public QLinearLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }

  public QLinearLayout(Context context)
  {
    super(context);
    this.context = context;
  }

  public boolean post(Runnable runnable)
  {
    return super.post(PostHelper.wrap(runnable, this));
  }
}
