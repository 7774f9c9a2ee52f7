// Stand-in for the GDT ad SDK, not served: POFactory, only what the project calls. The ad plugin's
// factory; GDTADManager never hands one out, as the plugin is absent.
package com.qq.e.comm.pi;

import android.content.Context;

public interface POFactory {

    void checkPreloadSplashMaterial();

    IDynamicAd getDynamicAd();

    ITADPlayableAD getPlayableADDelegate();

    TangramWidget getTangramWidget(Context context, String name);
}
