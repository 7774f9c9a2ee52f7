// Stand-in for the maker's browser kernel (tbs), not served: IX5WebSettingsExtension, only what the
// project calls: the X5 settings, here those of Android's WebView. The app cache and the database
// and geolocation paths are gone from Android's WebView, so those calls set nothing.
package com.tencent.mtt.tbs.smartaccelerator;

import android.webkit.WebSettings;

public class IX5WebSettingsExtension {

    private final WebSettings settings;

    public IX5WebSettingsExtension(WebSettings settings) {
        this.settings = settings;
    }

    public String getUserAgentString() { return settings.getUserAgentString(); }

    public void setUserAgentString(String userAgent) { settings.setUserAgentString(userAgent); }

    public void setMediaPlaybackRequiresUserGesture(boolean require) { settings.setMediaPlaybackRequiresUserGesture(require); }

    public void setJavaScriptEnabled(boolean enabled) { settings.setJavaScriptEnabled(enabled); }

    public void setTextZoom(int zoom) { settings.setTextZoom(zoom); }

    public void setMixedContentMode(int mode) { settings.setMixedContentMode(mode); }

    public void setLoadWithOverviewMode(boolean overview) { settings.setLoadWithOverviewMode(overview); }

    public void setUseWideViewPort(boolean wide) { settings.setUseWideViewPort(wide); }

    public void setLoadsImagesAutomatically(boolean load) { settings.setLoadsImagesAutomatically(load); }

    public void setCacheMode(int mode) { settings.setCacheMode(mode); }

    public void setDomStorageEnabled(boolean enabled) { settings.setDomStorageEnabled(enabled); }

    public void setSupportMultipleWindows(boolean support) { settings.setSupportMultipleWindows(support); }

    public void setSaveFormData(boolean save) { settings.setSaveFormData(save); }

    public void setDatabaseEnabled(boolean enabled) { settings.setDatabaseEnabled(enabled); }

    public void setGeolocationEnabled(boolean enabled) { settings.setGeolocationEnabled(enabled); }

    public void setAppCachePath(String path) { }

    public void setAppCacheMaxSize(long size) { }

    public void setAppCacheEnabled(boolean enabled) { }

    public void setDatabasePath(String path) { }

    public void setGeolocationDatabasePath(String path) { }
}
