package uilib.util;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels of the context's screen.
 */
public final class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
