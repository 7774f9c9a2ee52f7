/*
 * Opens a landing web page for ads whose landing type is 2 or 3, unless the build-model or
 * dynamic-landing-page switches shield the node. isAvailable caches landingType, which performJump
 * and showPreloadedPage both read. performJump sets useCanvas before calling showPreloadedPage so
 * both use the same canvas decision. For type 2 it first tries a preloaded page URL, then may
 * prepare the canvas, and finally launches the landing page, mapping the click info's fallback and
 * interception flags to return codes.
 */
package com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkdownloader.DownloadUtil;
import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickInfo;
import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.AbsJumpNode;
import com.qq.e.comm.plugin.base.ad.clickcomponent.helper.LandingPageLauncher;
import com.qq.e.comm.plugin.base.ad.clickcomponent.helper.LandingTypeHelper;
import com.qq.e.comm.plugin.canvas.CanvasManager;
import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.plugin.preload.PreloadManager;
import com.qq.e.comm.plugin.preload.PreloadParams;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.plugin.util.AdTypeUtil;
import com.qq.e.comm.plugin.util.CanvasAdUtil;
import com.qq.e.comm.util.GDTLogger;

public class VideoFormNode extends AbsJumpNode {
    /**
     * Set in isAvailable; only 2 and 3 make the node available, and only 2 enables the canvas and
     * preload paths.
     */
    private int landingType;
    /**
     * Computed at the start of performJump from the ad data, the click scene and the trace id,
     * which is null when there is no ad info.
     */
    private boolean useCanvas;

    public VideoFormNode(ClickInfo clickInfo) {
        super(clickInfo);
    }

    @Override
    public void setJumpCallback(JumpCallback jumpCallback) {
        super.setJumpCallback(jumpCallback);
    }

    /**
     * Example: build-model switch off, dynamic switch on and a dynamic landing page gives false
     * before landingType is ever read.
     */
    @Override
    protected boolean isAvailable() {
        boolean isVideoFormShield = FeatureSwitch.isOn(hostContext, "VideoFormShieldByBuildModel");
        if (isVideoFormShield) {
            GDTLogger.i("VideoFormNode is shielded");
            return false;
        }
        // 动态落地页屏蔽开关控制
        boolean shield =
                FeatureSwitch.isEnabled(hostContext, "VideoFormShieldByDynamicPage", 0, 1)
                        && AdTypeUtil.isDynamicLandingPage(hostContext, clickInfo);
        if (shield) {
            GDTLogger.i("VideoFormNode is shielded by dynamic landing page");
            return false;
        }

        landingType = LandingTypeHelper.getLandingType(clickInfo);

        return landingType == 2
                || landingType == 3;
    }

    @Override
    public int performJump(JumpCallback jumpCallback) {
        // 是否使用画布
        useCanvas = DownloadUtil.shouldUseCanvas(clickInfo.getAdData(), clickInfo.getTargetView().getClickScene(),
                clickInfo.getAdInfo() != null ? clickInfo.getAdInfo().getTraceId() : null);

        Context context = clickInfo.getTargetView().getContext();
        // Falls back to the application context only when the target view has none and the switch
        // allows it; otherwise a null context is passed on.
        if (context == null && FeatureSwitch.canUseAppContext(hostContext)) {
            context = GDTADManager.getInstance().getAppContext();
            GDTLogger.i("start video form web page use appContext");
        }
        // A launched preloaded page returns 3 and skips both the canvas setup and the normal
        // launch.
        if (showPreloadedPage(context)) {
            return 3;
        }
        // dealCanvasAd is called again here; the preload path ran only when it returned false, so
        // canvas setup happens only in the opposite case.
        if (CanvasAdUtil.isCanvasAd(clickInfo.getAdData())
                && landingType == 2
                && CanvasManager.isAvailable()
                && CanvasManager.getInstance().dealCanvasAd(context, clickInfo.getAdData(), useCanvas)) {
            CanvasManager.getInstance().initForCanvas(context, clickInfo.getAdData(), clickInfo.getPosId(), useCanvas);
        }

        // The third argument tells the launcher whether the landing type is 2; null passes no
        // preloaded page URL.
        LandingPageLauncher.launch(context, clickInfo, landingType == 2, null);

        // Fallback takes priority over interception: 2 for fallback, 1 for intercepted, otherwise
        // 4.
        if (clickInfo != null && clickInfo.needFallback()) {
            return 2;
        } else if (clickInfo != null && clickInfo.isIntercepted()) {
            return 1;
        } else {
            return 4;
        }
    }

    /**
     * Applies only to type 2 when canvas is available but declined for this ad and preload is
     * available; it loads resources into memory, cancels pending preload work, and launches with
     * the preload page URL if one exists, returning the launcher's result.
     */
    private boolean showPreloadedPage(Context context) {
        if (landingType == 2
                && CanvasManager.isAvailable()
                && !CanvasManager.getInstance().dealCanvasAd(context, clickInfo.getAdData(), useCanvas)
                && PreloadManager.isAvailable()) {
            PreloadParams preloadParams = PreloadParams.from(clickInfo.getAdData());
            PreloadManager.getInstance().preloadResourcesToRam(preloadParams);
            PreloadManager.getInstance().cancelPendingTask();
            String velenPreloadPageUrl = PreloadManager.getInstance().getVelenPreloadPageUrl(clickInfo.getAdData());
            if (!TextUtils.isEmpty(velenPreloadPageUrl)) {
                // Traced whenever a preload URL exists, before the launch result is known.
                StatTracer.trackEvent(133016, 0, null);
                return LandingPageLauncher.launch(context, clickInfo, landingType == 2, velenPreloadPageUrl);
            }
        }
        return false;
    }
}
