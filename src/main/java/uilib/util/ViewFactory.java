package uilib.util;

import android.widget.TextView;

import uilib.components.QTextView;
import uilib.res.ResourceUtils;

/** Text views of the uilib buttons, each in one of the named text styles. */
public final class ViewFactory {
    private ViewFactory() {
    }

    public static TextView createTextView(String styleName) {
        return new QTextView(ResourceUtils.getAppContext(), styleName);
    }

    /** The text of a disabled button. */
    public static TextView createDefaultTextView() {
        return createTextView("c_gray");
    }

    /** The text of a disabled button, set in from its sides. */
    public static TextView createPaddedTextView() {
        TextView view = createTextView("e_gray");
        int padding = DimenUtils.dpToPx(view.getContext(), 4.0F);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /** The text of a disabled small button. */
    public static TextView createSmallTextView() {
        return createTextView("e_gray");
    }
}
