// Stand-in for the maker's EP splash-ad SDK base view, not served: a plain frame that keeps the ad and its settings.
package com.tencent.ep.splashAD.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.ep.splashAD.adpublic.SplashAdConfig;
import com.tencent.ep.splashAD.adpublic.SplashInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

public class BaseSplashView extends FrameLayout {

    /** Keeps the splash info of template-324 ads. */
    public static class SplashInfoHandler {
        private SplashInfo splashInfo;

        public void setSplashInfo(SplashInfo splashInfo) {
            this.splashInfo = splashInfo;
        }

        public SplashInfo getSplashInfo() {
            return splashInfo;
        }
    }

    protected final SplashInfoHandler splashInfoHandler = new SplashInfoHandler();
    protected AdDisplayModel model;
    protected SplashAdConfig adConfig;

    public BaseSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMetaData(AdDisplayModel model, SplashAdConfig adConfig) {
        this.model = model;
        this.adConfig = adConfig;
    }
}
