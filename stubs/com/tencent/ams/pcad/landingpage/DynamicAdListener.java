// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdListener, only what the project calls.
package com.tencent.ams.pcad.landingpage;

import android.view.View;

public class DynamicAdListener {

    public void onDynamicAdTimeout() {}

    public void onDynamicAdCreated(View view) {}

    public void onDynamicAdLoadComplete() {}

    public void onDynamicAdFailed(int errorCode) {}

    public void onDynamicAdDowngrade(int errorCode) {}

    public void onDynamicAdTitleChanged(String title) {}
}
