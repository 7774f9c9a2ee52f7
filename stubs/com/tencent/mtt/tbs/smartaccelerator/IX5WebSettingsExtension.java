// Stand-in for the maker's browser kernel (tbs), not served: IX5WebSettingsExtension, only what the project calls.
package com.tencent.mtt.tbs.smartaccelerator;

public class IX5WebSettingsExtension {

    public String getUserAgentString() { return null; }

    public void setMediaPlaybackRequiresUserGesture(boolean p0) {}

    public void setJavaScriptEnabled(boolean p0) {}

    public void setTextZoom(int p0) {}

    public void setMixedContentMode(int p0) {}

    public void setLoadWithOverviewMode(boolean p0) {}

    public void setUseWideViewPort(boolean p0) {}

    public void setAppCachePath(String p0) {}

    public void setAppCacheMaxSize(int p0) {}

    public void setAppCacheEnabled(boolean p0) {}

    public void setLoadsImagesAutomatically(boolean p0) {}

    public void setCacheMode(int p0) {}

    public void setDomStorageEnabled(boolean p0) {}

    public void setSupportMultipleWindows(boolean p0) {}

    public void setSaveFormData(boolean p0) {}

    public void setDatabaseEnabled(boolean p0) {}

    public void setDatabasePath(String p0) {}

    public void setGeolocationEnabled(boolean p0) {}

    public void setGeolocationDatabasePath(String p0) {}

    public void setUserAgentString(Object p0) {}
}
