/*
 * Progress bar with a 5dp minimum height that builds its own two-layer drawable, a translucent
 * background under a ProgressFillDrawable, when its XML gives no progressDrawable reference.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import uilib.util.DimenUtils;

public class QProgressBar extends ProgressBar {
	protected Context context;

	public QProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyStyle(attrs);
	}

	private void applyStyle(AttributeSet attrs) {
		setMinimumHeight(DimenUtils.dpToPx(this.context, 5.0F));
		// With no attributes, or with progressDrawable given as a "@" reference, only the minimum
		// height is applied and the drawable comes from the superclass.
		if (attrs != null) {
			int i = getIntAttribute(attrs, "progressDrawable");
			if (i == 0) {
				// The colour is ARGB: black with alpha 0x33 out of 0xFF.
				ColorDrawable background = new ColorDrawable(0x33000000);
				ProgressFillDrawable progress = new ProgressFillDrawable();
				Drawable[] layers = new Drawable[2];
				layers[0] = background;
				layers[1] = progress;
				LayerDrawable drawable = new LayerDrawable(layers);
				// Tagging the layers with the background and progress ids lets ProgressBar find
				// the layer whose level follows the progress value.
				drawable.setId(0, android.R.id.background);
				drawable.setId(1, android.R.id.progress);
				setProgressDrawable(drawable);
				return;
			}
		}
	}

	/**
	 * Returns the number after "@", or 0 when the attribute is missing, literal or not numeric.
	 */
	private int getIntAttribute(AttributeSet attrs,
			String name) {
		int i = 0;
		String value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
				name);

		while (true) {
			if ((value != null) && (value.startsWith("@")))
				try {
					i = Integer.valueOf(value.subSequence(1, value.length())
							.toString()).intValue();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			return i;
		}
	}
}
