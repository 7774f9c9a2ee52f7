// Stand-in for the maker's EP splash-ad SDK click handler, not served: ad clicks open nothing, as there is no ad service.
package com.tencent.ep.splashAD.adpublic;

import android.view.View;

import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdReporter;

public class VideoSplashClickListener implements View.OnClickListener {

    private final View view;
    private final AdDisplayModel model;

    public VideoSplashClickListener(View view, AdDisplayModel model, AdReporter reporter) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
    }
}
