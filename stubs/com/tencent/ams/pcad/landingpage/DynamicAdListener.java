// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdListener, only what the project calls.
package com.tencent.ams.pcad.landingpage;

import android.view.View;

public class DynamicAdListener {

    public void onDynamicAdTimeout() {}

    public void onDynamicAdCreated(View p0) {}

    public void onDynamicAdLoadComplete() {}

    public void onDynamicAdFailed(int p0) {}

    public void onDynamicAdDowngrade(int p0) {}

    public void onDynamicAdTitleChanged(String p0) {}
}
