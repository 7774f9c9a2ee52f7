/*
 * TextView that keeps a checked flag and shows a matching checkbox drawable on its left. toggle
 * flips the flag through setChecked, which also redraws the drawable. No drawable appears until
 * setChecked is first called.
 */
package com.tencent.transfer.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.transfer.R;

public class CheckedTextView extends TextView {
	/**
	 * Package-private, so same-package code such as the recommend activity reads it directly.
	 */
	boolean checked;
	public CheckedTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}
	public CheckedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public CheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CheckedTextView(Context context) {
		super(context);
	}
	public final void toggle() {
		setChecked(!checked);
	}
	public final boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
		}
		Drawable leftDrawable = getResources().getDrawable(
				checked ?
				R.drawable.checkbox_n_on :
	            R.drawable.checkbox_n_off);
		// setCompoundDrawables draws nothing unless bounds are set, so the drawable's intrinsic
		// size is applied first.
		leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
		setCompoundDrawables(leftDrawable, null, null, null);
	}
}
