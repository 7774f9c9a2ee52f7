package uilib.components.metrics;

import android.content.res.Resources;

/** The size of the screen the views are shown on. */
public final class ScreenMetrics {
    private static final ScreenMetrics INSTANCE = new ScreenMetrics();

    public static ScreenMetrics getInstance() {
        return INSTANCE;
    }

    /** The screen's width in pixels. */
    public int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
