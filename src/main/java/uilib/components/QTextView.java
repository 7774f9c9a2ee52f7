/*
 * A TextView that, when inflated, applies a named style from a custom attribute and re-resolves
 * text and hint given as raw resource references through ResourceUtils. It can also add a themed
 * background, an end icon and padding. applyStyle maps a style name to an id, applies it, and
 * copies any shadow settings from that style. setText swallows two exception types when a
 * process-wide check finds API 17 without ResourceUtils support.
 */
package uilib.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.theme.ThemeResources;
import uilib.res.ResourceUtils;
import uilib.util.DimenUtils;
import uilib.util.StyleUtils;
import uilib.util.post.PostHelper;

public class QTextView extends TextView {

    private int styleId = -1;
    private OnClickListener clickListener;
    private Drawable backgroundDrawable = null;
    boolean altFlag = false;
    protected Context context;
    boolean extraFlag = false;
    private static int textWorkaroundState = -1;

    public QTextView(Context context) {
        super(context);
        this.context = context;
    }

    public QTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // A literal value is used as the style name as it stands; an @-reference is first resolved
        // to its string.
        String styleName = getStringAttribute(attrs, "com.tencent.qqpimsecure", "styletype");
        if (styleName != null && !styleName.equals("")) {
            applyStyle(styleName);
        }

        // Only numeric references such as @123 yield a positive id here. A missing attribute or
        // plain text gives 0 and keeps whatever TextView already set.
        int resId = getIntAttribute(attrs, "text");
        if (resId > 0) {
            this.setText(ResourceUtils.getString(context, resId));
        }

        resId = getIntAttribute(attrs, "hint");
        if (resId > 0) {
            this.setHint(ResourceUtils.getString(context, resId));
        }

        int bgType = attrs.getAttributeIntValue("com.tencent.qqpimsecure", "bgtype", 0);
        if (bgType == 1) {
            setBackgroundDrawable(ResourceUtils.getDrawable(context, ThemeResources.DrawableResources.text_background));
            Drawable settings = ResourceUtils.getDrawable(context, ThemeResources.DrawableResources.text_end_icon);
            setCompoundDrawablesWithIntrinsicBounds(null, null, settings, null);
            setPadding(DimenUtils.dpToPx(context, 4), 0, DimenUtils.dpToPx(context, 4), DimenUtils.dpToPx(context, 7));
        }
    }

    public QTextView(Context context, String styleName) {
        super(context);
        this.context = context;
        applyStyle(styleName);
    }

    private int getIntAttribute(AttributeSet attrs, String name) {
        String intValue = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", name);
        if (intValue != null && intValue.startsWith("@")) {
            try {
                // The part after @ must be all digits. A value like @string/name throws
                // NumberFormatException, which is printed, and 0 is returned.
                return Integer.valueOf((String) intValue.subSequence(1, intValue.length()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private String getStringAttribute(AttributeSet attrs, String namespace, String name) {
        String strValue = attrs.getAttributeValue(namespace, name);
        if (strValue != null && strValue.startsWith("@")) {
            try {
                // Values without a leading @, or null when the attribute is absent, are returned
                // unchanged.
                int intValue = attrs.getAttributeResourceValue(namespace, name, 0);
                strValue = ResourceUtils.getString(getContext(), intValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return strValue;
    }

    public void applyStyle(String styleName) {
        // Styling is skipped in the layout editor, so unknown style names do not throw there.
        if (isInEditMode()) {
            return;
        }

        int styleId = StyleUtils.getStyleId(styleName);
        if (styleId == -1) {
            throw new RuntimeException("unsupported style name:" + styleName);
        }
        // Re-applying the current style id does nothing, which also skips the shadow lookup.
        if (this.styleId == styleId) {
            return;
        }

        this.styleId = styleId;
        ResourceUtils.applyStyle(context, this, styleId);
        TypedArray a = context.obtainStyledAttributes(styleId,
                new int[]{android.R.attr.shadowColor,
                        android.R.attr.shadowDx,
                        android.R.attr.shadowDy,
                        android.R.attr.shadowRadius});
        // The indices follow the order of the attribute array above.
        int shadowColor = a.getColor(0, 0);
        float shadowDx = a.getFloat(1, 0f);
        float shadowDy = a.getFloat(2, 0f);
        float shadowRadius = a.getFloat(3, 0f);
        a.recycle();
        // A zero shadow color means no shadow is set, and any existing shadow layer is left as it
        // is rather than cleared.
        if (shadowColor != 0) {
            setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
    }

    private static void detectTextWorkaround() {
        // The result is cached in a static field, so the check runs once per process for all
        // instances.
        if (textWorkaroundState != -1) {
            return;
        }

        // State 1 marks API 17 (JELLY_BEAN_MR1) with ResourceUtils reporting no support; every
        // other case is 0.
        if (!ResourceUtils.isSupported() && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textWorkaroundState = 1;
        } else {
            textWorkaroundState = 0;
        }
    }

    /**
     * TextView's single-argument setText overloads route here, so the guard covers them too.
     */
    public void setText(CharSequence text, BufferType type) {
        // On affected API 17 setups, exceptions thrown by setText are swallowed
        detectTextWorkaround();
        if (textWorkaroundState == 1) {
            try {
                super.setText(text, type);
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public boolean post(Runnable action) {
        return super.post(PostHelper.wrap(action, this));
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is kept in clickListener as well as being registered with the base view.
        clickListener = onClickListener;
        super.setOnClickListener(onClickListener);
    }
}
