// Stand-in for the maker's EP splash-ad SDK helper, not served: the ad container takes the click listener.
package com.tencent.ep.splashAD.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqpim.discovery.AdDisplayModel;

public class SplashAdHelper {

    public static void bindAdContainer(Activity activity, AdDisplayModel model, View splashView, ViewGroup adContainer, View.OnClickListener listener) {
        if (adContainer != null) {
            adContainer.setOnClickListener(listener);
        }
    }
}
