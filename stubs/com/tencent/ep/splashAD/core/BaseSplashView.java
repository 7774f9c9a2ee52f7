// Stand-in for the maker's EP SDK, not served: class BaseSplashView, only what the project calls.
package com.tencent.ep.splashAD.core;

import android.util.AttributeSet;

import android.content.Context;

public class BaseSplashView {

    public Object splashInfoHandler;

    public Object findViewById(int p0) { return null; }

    public BaseSplashView() {}

    public BaseSplashView(Context p0, Object p1) {}

    public BaseSplashView(Context p0, AttributeSet p1) {}

    public BaseSplashView(Context p0, AttributeSet p1, int p2) {}
}
