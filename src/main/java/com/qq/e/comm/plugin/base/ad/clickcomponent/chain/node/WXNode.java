/*
 * Handles WeChat luggage, mini program and canvas ads, skipping short drama mini programs whose
 * extend link type is 4. performJump first tries a luggage launch, either through a registered
 * luggage listener, waiting up to a switch-set timeout for its callback, or through WXLaunchUtil
 * on the executor. If that does not succeed it offers the ad to a host-supplied WX page listener,
 * then launches the mini program, and on failure tries the WeChat canvas or, where allowed,
 * returns 2. Except for the two luggage returns, every return becomes 4 when needContinueAfterWX
 * is set.
 */
package com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.pi.CustomWXLuggageListener;
import com.qq.e.comm.pi.CustomWXPageListener;
import com.qq.e.comm.plugin.base.ad.jump.JumpReporter;
import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickInfo;
import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.AbsJumpNode;
import com.qq.e.comm.plugin.base.ad.clickcomponent.helper.WXCanvasHelper;
import com.qq.e.comm.plugin.base.ad.clickcomponent.helper.WXLaunchUtil;
import com.qq.e.comm.plugin.base.registry.PluginRegistry;
import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.plugin.util.AdTypeUtil;
import com.qq.e.comm.plugin.util.MiniProgramLauncher;
import com.qq.e.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.util.UrlUtil;
import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 启动微信节点
 */
public class WXNode extends AbsJumpNode {

    public WXNode(ClickInfo clickInfo) {
        super(clickInfo);
    }

    @Override
    protected boolean isAvailable() {
        //短剧小程序跳过
        if (clickInfo != null && clickInfo.getAdInfo() != null
                && clickInfo.getAdInfo().getExtendLink() != null
                && clickInfo.getAdInfo().getExtendLink().getExtendLinkType() == 4) {
            GDTLogger.i("WXNode skip: extend_link_type == 4, short drama wx mini program");
            return false;
        }
        // Canvas ads qualify even when they are neither mini program nor luggage ads;
        // launchMiniProgram then returns false and performJump reaches the canvas fallback.
        return AdTypeUtil.isWXMiniProgramAd(adJson)
                || AdTypeUtil.isWXLuggageAd(adJson)
                || clickInfo.getAdInfo().isWeChatCanvasAd();
    }

    @Override
    public void setJumpCallback(JumpCallback jumpCallback) {
        super.setJumpCallback(jumpCallback);
    }

    @Override
    public int performJump(final JumpCallback jumpCallback) {
        // Luggage success ends the jump with 3; failure falls through to the custom page listener
        // and the mini program path.
        if (AdTypeUtil.isWXLuggageAd(adJson)) {
            boolean result = false;
            if (PluginRegistry.getInstance().getWXLuggageListener() != null) {
                WXLaunchUtil.report(54029);
                // The callback posts its boolean without waiting, and this thread takes that
                // boolean as result.
                final BlockingQueue<Boolean> exchanger = new LinkedBlockingQueue<Boolean>(1);
                CustomWXLuggageListener.CallBack callBack = new CustomWXLuggageListener.CallBack() {
                    @Override
                    public void onSuccess() {
                        WXLaunchUtil.report(54030);
                        try {
                            exchanger.offer(true);
                        } catch (Exception e) {
                            GDTLogger.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailed() {
                        WXLaunchUtil.report(54031);
                        try {
                            exchanger.offer(false);
                        } catch (Exception e) {
                            GDTLogger.e(e.getMessage());
                        }
                    }
                };
                String extData = UrlUtil.buildExtData(adJson, clickInfo.getActionParams());
                PluginRegistry.getInstance().getWXLuggageListener().jumpToWXLuggage(clickInfo.getAdInfo().getWXAppId(), extData,
                        clickInfo.getAdInfo().getCl(), clickInfo.getRequestInfo().posId, null, callBack);

                try {
                    // Defaults to 30000 ms when the position sets no value; poll returns null on
                    // expiry, which is turned into a TimeoutException.
                    int timeout = FeatureSwitch.getInt(clickInfo.getRequestInfo().posId, "wxLuggageTimeOut", 30000);
                    Boolean value = exchanger.poll(timeout, TimeUnit.MILLISECONDS);
                    if (value == null) {
                        throw new TimeoutException();
                    }
                    result = value;
                    WXLaunchUtil.report(54032);
                } catch (final TimeoutException e) {
                    WXLaunchUtil.report(54033);
                    // A timeout returns 3 straight away, without reporting the luggage result or
                    // trying the mini program.
                    return 3;
                } catch (Exception e) {
                    // An interruption ends up here: result stays false and the flow continues to
                    // the reporting and the fallbacks.
                    GDTLogger.e(e.getMessage());
                }
            } else {
                // Without a registered listener, the launch runs on the executor while this thread
                // waits for it.
                result = launchInBackground();
            }
            JumpReporter.reportLuggage(result, clickInfo.getReportInfo(), adJson);
            if (result) {
                return 3;
            }
        }
        CustomWXPageListener customWXPageListener = GlobalSetting.getCustomWXPageListener();
        if (customWXPageListener != null) {
            GDTLogger.i("launchWXMiniProgram : do custom logic ");
            if (customWXPageListener.jumpToWXPage(hostContext, adJson)) {
                GDTLogger.i("launchWXMiniProgram : do custom logic success ");
                // Example: needContinueAfterWX true gives 4, false gives 3; a false answer from
                // the custom listener falls through to the normal launch.
                return clickInfo.needContinueAfterWX() ? 4 : 3;
            }
        }
        if (!launchMiniProgram()) {
            //拉起失败
            if (clickInfo.getAdInfo().isWeChatCanvasAd()) {
                GDTLogger.i("launchWXMiniProgram fail, jump wechat canvas ");
                int result = WXCanvasHelper.jumpToWXCanvas(GDTADManager.getInstance().getAppContext(), clickInfo);
                if (result != 0 && isDowngradeEnabled("wxCanvasJumpNextDowngrade")) {
                    GDTLogger.i("launchWXMiniProgram fail, jump wechat canvas fail, jump next");
                    return clickInfo.needContinueAfterWX() ? 4 : 2;
                } else {
                    return clickInfo.needContinueAfterWX() ? 4 : 3;
                }
            }
            // Passing on needs either the ad's own jump-next flag or the downgrade switch.
            if (AdTypeUtil.shouldJumpNext(clickInfo.getAdInfo()) || isDowngradeEnabled("wxJumpNextDowngrade")) {
                GDTLogger.i("launchWXMiniProgram fail, jump next");
                return clickInfo.needContinueAfterWX() ? 4 : 2;
            } else {
                GDTLogger.i("launchWXMiniProgram fail, jump stop！");
            }
        } else {
            GDTLogger.i("launchWXMiniProgram success");
        }
        // Both a successful launch and a stopped failure end here with 3, or 4 when continuing.
        return clickInfo.needContinueAfterWX() ? 4 : 3;
    }

    /**
     * 后台线程执行
     */
    private boolean launchInBackground() {
        // Blocks the caller until WXLaunchUtil.launch finishes on the executor; an exception from
        // the task or from waiting gives false.
        Future<Boolean> future = ThreadUtil.getExecutor().submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return WXLaunchUtil.launch(adJson, hostContext, clickInfo.getActionParams());
            }
        });
        boolean result = false;
        if (future != null) {
            try {
                result = future.get();

            } catch (Exception e) {
                GDTLogger.d(e.getMessage());
            }
        }
        return result;
    }

    private boolean isDowngradeEnabled(String key) {
        return FeatureSwitch.isEnabled(hostContext, key, 0, 1);
    }

    /**
     * Returns false for non-mini-program ads, so canvas-only ads always reach the canvas fallback.
     */
    private boolean launchMiniProgram() {
        if (!AdTypeUtil.isWXMiniProgramAd(adJson)) {
            return false;
        }

        if (clickInfo == null) {
            GDTLogger.e("launchWXMiniProgram clickInfo is null");
            return false;
        }
        // MiniProgramLauncher.launch signals success with 0; a null adJson passes a null request.
        boolean result = MiniProgramLauncher.launch(
                adJson != null ? MiniProgramLauncher.createRequest(adJson, clickInfo.getActionParams(), clickInfo.getExtraParams()) : null,
                clickInfo.getAdData(), clickInfo.getRequestInfo().posId,
                3, true) == 0;
        // Each launch attempt that gets this far is reported, along with whether the ad is a half
        // card.
        JumpReporter.reportMiniProgram(AdTypeUtil.isWXHalfCard(adJson), result,
                clickInfo.getReportInfo(), clickInfo.getAdInfo(), adJson);
        return result;
    }
}
