/*
 * Jumps to the WeChat canvas page for WeChat canvas ads and passes the outcome back to the click's
 * landing page listener as "jumpToWXCanvasResult", set to 0 or -1. The listener is taken from the
 * click info at construction; without it the node is never available. When the ad is not a canvas
 * ad or the global stop switch is on, isAvailable itself reports -1 to the listener before
 * declining.
 */
package com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.base.ad.landing.LandingPageListener;
import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickInfo;
import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.AbsJumpNode;
import com.qq.e.comm.plugin.base.ad.clickcomponent.helper.WXCanvasHelper;
import com.qq.e.comm.plugin.monitor.event.EventReporter;
import com.qq.e.comm.plugin.monitor.event.ReportParam;
import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONObject;

/**
 * 发起微信画布页跳转
 */
public class WXCanvasNode extends AbsJumpNode {

    LandingPageListener landingPageListener;

    public WXCanvasNode(ClickInfo clickInfo) {
        super(clickInfo);
        // Left null when the click info or its listener is null.
        if (clickInfo != null && clickInfo.getLandingPageListener() != null) {
            //透传跳转结果
            landingPageListener = clickInfo.getLandingPageListener();
        }
    }

    @Override
    protected boolean isAvailable() {
        if (landingPageListener == null) {
            GDTLogger.i("WXCanvasNode：landingpageListener is null");
            return false;
        }
        // A stop switch: when it is enabled, valid becomes false and the jump is refused.
        boolean switchclose = FeatureSwitch.isGloballyEnabled("stop_jump_wx_canvas_node", 0, 1);
        boolean valid = clickInfo != null && clickInfo.getAdInfo() != null
                && clickInfo.getAdInfo().isWeChatCanvasAd()
                && !switchclose;
        if (!valid) {
            //无效广告，callback
            JSONObject result = AdJsonUtil.create();
            AdJsonUtil.put(result, "jumpToWXCanvasResult", -1);
            landingPageListener.onResult(result);
            GDTLogger.i("WXCanvasNode：stopJumpWXCanvasSwitch:" + switchclose + "  " + "invalid jump info");

        }
        return valid;
    }

    @Override
    public void setJumpCallback(JumpCallback jumpcallback) {
        super.setJumpCallback(jumpcallback);
    }

    @Override
    public int performJump(JumpCallback jumpCallback) {
        //拉起微信画布页
        EventReporter.report(10101L, new ReportParam[0]);
        // Uses the application context rather than the target view's; any nonzero result counts as
        // failure, and its value is reported as the error.
        int result = WXCanvasHelper.jumpToWXCanvas(GDTADManager.getInstance().getAppContext(), clickInfo);

        if (result == 0) {
            //成功
            EventReporter.report(10102L, new ReportParam[0]);
        } else {
            EventReporter.report(10103L, new ReportParam[]{ReportParam.of("error", String.valueOf(result))});
        }
        //callback
        JSONObject jsonResult = AdJsonUtil.create();
        AdJsonUtil.put(jsonResult, "jumpToWXCanvasResult", result == 0 ? 0 : -1);
        if (landingPageListener != null) {
            landingPageListener.onResult(jsonResult);
        }
        // Returns 1 whatever the jump result; the outcome reaches the caller only through the
        // listener.
        return 1;
    }
}
