/*
 * Builds a desktop-styled button as a relative layout holding one centred, single-line text view,
 * where the button type picks the background and the text view. The constructor resolves the label
 * and type from XML, and setButtonType applies a new type through applyButtonType. layoutContent
 * then swaps the new text view in and tracks it in currentView.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.theme.ThemeResources;
import uilib.res.ResourceUtils;
import uilib.util.ViewFactory;

public class QDeskTopButton extends QRelativeLayout {
	/**
	 * Label kept apart from the views so it survives each restyle; it may be null.
	 */
	private CharSequence text;
	private TextView contentView;
	private TextView currentView;
	private int buttonType;
	private Context context;
	public static float defaultTextSize = 14.0f;
	public static int defaultPadding = 16;

	public QDeskTopButton(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		String value = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android",
				"text");
		int i;
		// A value of "@123" parses to resource id 123, which is then looked up; ids of 0 or below
		// give an empty label, and a non-numeric reference leaves the label null.
		if ((value != null) && (value.startsWith("@"))) {
			try {
				i = Integer.valueOf(value.subSequence(1, value.length())
						.toString()).intValue();
				if (i > 0) {
					this.text = ResourceUtils
							.getString(context, i);
				} else {
					this.text = "";
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			this.text = value;
		}

		// Defaults to type 3; an explicit 0 equals the field's initial value, so setButtonType
		// returns early and no text view is added.
		i = attrs.getAttributeIntValue(
				"com.tencent.qqpimsecure",
				"buttontype", 3);
		setButtonType(i);
	}

	private void applyButtonType(int type) {
		this.buttonType = type;
		switch (type) {
		// Any type other than 1, 2 or 3 is stored as 3 and styled like it, wherever default sits
		// in the switch.
		default:
			this.buttonType = 3;
			setBackgroundDrawable(ResourceUtils.getDrawable(this.context,
					ThemeResources.DrawableResources.deskTopBackground));
			this.contentView = ViewFactory
					.createTextView("c_black");
			break;
		case 3:
			setBackgroundDrawable(ResourceUtils.getDrawable(
					this.context,
					ThemeResources.DrawableResources.deskTopBackground));
			this.contentView = ViewFactory
					.createTextView("c_black");
			break;
		case 1:
			this.contentView = ViewFactory
					.createTextView("c_black");
			setBackgroundDrawable(ResourceUtils.getDrawable(this.context,
					ThemeResources.DrawableResources.deskTopPlainBackground));
			break;
		case 2:
			setBackgroundDrawable(ResourceUtils.getDrawable(
					this.context,
					ThemeResources.DrawableResources.deskTopHighlightBackground));
			// Type 2 builds its view directly, using the application context, a size of 16 and a
			// themed colour state list instead of a named style.
			this.contentView = new QTextView(
					ResourceUtils.getAppContext());
			this.contentView.setTextSize(16.0F);
			this.contentView.setTextColor(
					ResourceUtils.getColorStateList(this.context,
							ThemeResources.ColorResources.deskTopTextColor));
		}

		layoutContent();
	}

	protected void layoutContent() {
		if (this.contentView != null) {
			this.contentView.setSingleLine(true);
			this.contentView.setText(this.text);
			// Removing the previous view keeps a single label attached across restyles.
			if (this.currentView != null)
				removeView(this.currentView);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(this.contentView, params);
			this.currentView = this.contentView;
		}
	}

	public void setButtonType(int type) {
		if (this.buttonType == type)
			return;
		applyButtonType(type);
	}
}
