/*
 * Themed text field that reads its background type, text, hint and colours from XML attributes,
 * falling back to theme colours and a 16sp size. Optional listeners are called after each layout
 * and before the input method sees a key.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import com.tencent.theme.ThemeResources;
import uilib.res.ResourceUtils;
import uilib.util.DimenUtils;

public class QEditText extends EditText implements View.OnFocusChangeListener {
	protected Context context;
	private View.OnKeyListener keyListener;
	private boolean focusPending = false;
	private LayoutListener layoutListener = null;

	public QEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyBackground(attrs);
		// Each id is non-zero only for a "@<number>" reference; literal values give 0 and are left
		// to what EditText's own constructor read from attrs.
		int textId = getIntAttribute(attrs, "text");
		int hintId = getIntAttribute(attrs, "hint");
		int textColorId = getIntAttribute(attrs, "textColor");
		int hintColorId = getIntAttribute(attrs, "textColorHint");
		if (textId > 0){
			this.setText(ResourceUtils.getString(context, textId));
		}
		if (hintId > 0){
			setHint(ResourceUtils.getString(context, hintId));
		}
			
		if (textColorId > 0) {
			setTextColor(ResourceUtils.getColor(context, textColorId));
		} else { 
			setTextColor(ResourceUtils.getColorStateList(context, ThemeResources.ColorResources.editTextColor));
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		
		if (hintColorId > 0) {
			setHintTextColor(ResourceUtils.getColor(context, hintColorId));
		} else {
			setHintTextColor(ResourceUtils.getColorStateList(context, ThemeResources.ColorResources.editHintColor));
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
	}

	private int getIntAttribute(AttributeSet attrs,
			String name) {
		int i = 0;
		String value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
				name);
		while (true) {
			if ((value != null) && (value.startsWith("@")))
				try {
					i = Integer.valueOf(value
							.subSequence(1, value.length())
							.toString()).intValue();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			return i;
		}
	}

	private void applyBackground(AttributeSet attrs) {
		if (attrs != null){
			setBackgroundType(attrs.getAttributeIntValue("com.tencent.qqpimsecure", "bgtype", 0));
		}else{
			setBackgroundType(0);
		}
	}

	/**
	 * Types 0 to 2 share the default background, 3 removes it, 4 uses the alternate one, and any
	 * other value leaves the background as it was; every type then gets bottom gravity, 4dp side
	 * padding and 7dp bottom padding.
	 */
	private void setBackgroundType(int type) {
		switch (type) {
		case 0:
		case 1:
		case 2:
			setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.editTextBackground));
			break;
		case 3:
			setBackgroundDrawable(null);
			break;
		case 4:
			setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.editTextAltBackground));
			break;
		}
		setGravity(Gravity.BOTTOM);
		setPadding(DimenUtils.dpToPx(this.context, 4.0F), 0, DimenUtils.dpToPx(this.context, 4.0F),
				DimenUtils.dpToPx(this.context, 7.0F));
	}

	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The listener runs after the superclass has laid out, on every layout pass, whether or
		// not anything changed.
		if (this.layoutListener != null)
			this.layoutListener.onLayoutChanged();
	}

	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		boolean handled = super.onKeyPreIme(keyCode, event);
		// When a key listener is set, its answer replaces the superclass result, even if the
		// superclass had already handled the key.
		if (this.keyListener != null)
			handled = this.keyListener.onKey(this, keyCode, event);
		return handled;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		// Only a focus gain while focusPending is set clears the compound drawables and restores
		// the default background; the flag is then cleared, so later focus changes do nothing.
		if ((hasFocus) && (this.focusPending)) {
			this.focusPending = false;
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.editTextBackground));
		}
	}

	public static abstract interface LayoutListener {
		public abstract void onLayoutChanged();
	}
}
