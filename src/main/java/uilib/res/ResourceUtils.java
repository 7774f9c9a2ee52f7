package uilib.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/** Reads the resources of the uilib views: the app's own and those the theme names. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The application's context, which the views' factory builds with. */
    public static Context getAppContext() {
        return SdkGlobals.appContext;
    }

    /** Whether themed resources can be read yet (the app has started). */
    public static boolean isSupported() {
        return SdkGlobals.appContext != null;
    }

    public static Drawable getDrawable(Context context, int themeId) {
        return context.getResources().getDrawable(themeId);
    }

    public static Drawable getResourceDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getResources().getColorStateList(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static void applyStyle(Context context, TextView view, int styleId) {
        TextViewCompat.setTextAppearance(view, styleId);
    }
}
