// Stand-in for the GDT ad SDK, not served: ImageLoadListener, only what the project calls.
package com.qq.e.comm.plugin.base.media.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import android.view.View;

public class ImageLoadListener {

    public void onLoadingStatus(String url, boolean loading) {}

    public void onLoadingFailed(String url, View view, int code) {}

    public void onLoadingComplete(String url, View view, Bitmap bitmap,                         Movie movie) {}



}
