package uilib.util;

import android.content.Context;

import uilib.res.ResourceUtils;

/**
 * The text styles of the uilib views, by name ("e_black", "c_white", ...): the app's styles named
 * "uilib_" and the name.
 */
public final class StyleUtils {
    private StyleUtils() {
    }

    /** The style's resource id, or -1 when the app has no style of that name. */
    public static int getStyleId(String name) {
        Context context = ResourceUtils.getAppContext();
        int id = context == null ? 0 : context.getResources().getIdentifier("uilib_" + name, "style", context.getPackageName());
        return id == 0 ? -1 : id;
    }
}
