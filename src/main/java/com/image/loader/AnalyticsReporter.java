package com.image.loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's image loader entry: loading is handed on to Glide.
 */
public final class AnalyticsReporter {

    private AnalyticsReporter() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
