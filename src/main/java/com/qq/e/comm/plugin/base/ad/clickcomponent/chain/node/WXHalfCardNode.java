/*
 * Shows the WeChat half card for ads that support it, unless the click targets a WeChat service
 * page or a card filter matches. performJump needs a target view whose context is an activity;
 * each failure traces an h5 jump way and returns 2. When the card shows, it traces the half-card
 * jump way, starts a click report on a background executor and returns 4 at once. The report's
 * destination URL is then stored in destUrl and in the click info on that worker thread.
 */
package com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node;

import android.content.Context;
import android.util.Pair;

import com.qq.e.comm.plugin.base.ad.landing.filter.CardFilter;
import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickInfo;
import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickTargetView;
import com.qq.e.comm.plugin.base.ad.clickcomponent.trace.JumpTrackHelper;
import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.AbsJumpNode;
import com.qq.e.comm.plugin.base.ad.clickcomponent.halfcard.HalfCardPresenter;
import com.qq.e.comm.plugin.base.ad.model.AdInfo;
import com.qq.e.comm.plugin.stat.StatEventParams;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.plugin.util.ActivityUtil;
import com.qq.e.comm.plugin.util.AdTypeUtil;
import com.qq.e.comm.plugin.util.StatUtil;
import com.qq.e.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.util.GDTLogger;

import java.util.Locale;

/**
 * 启动微信半卡组件
 */
public class WXHalfCardNode extends AbsJumpNode {
    /**
     * Written only on the report worker thread; keeps its previous value when the reporter returns
     * no pair.
     */
    String destUrl;

    public WXHalfCardNode(ClickInfo clickInfo) {
        super(clickInfo);
    }

    @Override
    protected boolean isAvailable() {
        if (clickInfo != null && clickInfo.getAdInfo() != null) {
            AdInfo adInfo = clickInfo.getAdInfo();
            //服务页不走半卡
            ClickInfo.ActionParams params = clickInfo.getActionParams();
            // Service page clicks trace "openWebPage" against the trace id and decline the half
            // card.
            if (params != null && params.isWXServicePage()) {
                GDTLogger.i("WXHalfCardNode  jump wx service page，not jump wx half card");
                JumpTrackHelper.traceAction(adInfo.getTraceId(), "openWebPage");
                return false;
            }

            //命中过滤时不走半卡
            return AdTypeUtil.supportsWXHalfCard(adInfo) && !CardFilter.isFiltered(adInfo);
        }
        return false;
    }

    @Override
    protected int performJump(final JumpCallback jumpCallback) throws Throwable {
        StatEventParams statEventParams = StatUtil.buildStatParamsWithExtra(clickInfo, null);
        ClickTargetView targetView = clickInfo.getTargetView();
        // The position id is used as the page id for jump tracing.
        String pageId = clickInfo != null ? clickInfo.getPosId() : "";
        if (targetView == null) {
            GDTLogger.i("WXHalfCardNode targetView is null");
            JumpTrackHelper.traceJumpWay(pageId, "h5", "WXHalfCard");
            return 2;
        }

        Context context = targetView.getContext();
        // A non-activity context traces error code 319 with the stat event before returning 2.
        if (!ActivityUtil.isActivity(context)) {
            //只支持activity唤起微信卡片
            GDTLogger.i("WXHalfCardNode not activity ");
            statEventParams.put("error_code", 319);
            StatTracer.trackEvent(4001067, 0, statEventParams, null);
            JumpTrackHelper.traceJumpWay(pageId, "h5", "WXHalfCard");
            return 2;
        }

        HalfCardPresenter presenter = new HalfCardPresenter(clickInfo);
        if (presenter.show(context, clickInfo.getAdInfo())) {
            JumpTrackHelper.traceJumpWay(pageId, "wxHalfCard", "WXHalfCard");
            GDTLogger.i("WXHalfCardNode report cgi");
            // The click report runs asynchronously, so 4 is returned before destUrl is known.
            reportClickCgi();
            return 4;
        } else {
            GDTLogger.i("WXHalfCardNode show card failed");
            JumpTrackHelper.traceJumpWay(pageId, "h5", "WXHalfCard");
            return 2;
        }
    }

    private void reportClickCgi() {
        //进行cgi上报
        ThreadUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GDTLogger.i("WXHalfCardNode reportClickCGI begin");
                    // The pair's second element is cast to String and taken as the destination
                    // URL.
                    Pair p = clickInfo.getClickReporter().reportClick(clickInfo);
                    if (p != null) {
                        destUrl = (String) p.second;
                    }
                    // Marked reported even when the reporter returns null, in which case destUrl
                    // keeps its old value; an exception skips both setters and is only logged.
                    clickInfo.setClickReported(true);
                    clickInfo.setDestUrl(destUrl);
                    GDTLogger.d("WXHalfCardNode " + String.format(Locale.getDefault(), " get dest url:%s", destUrl));
                } catch (Throwable t) {
                    GDTLogger.e("WXHalfCardNode  get dest url run error");
                }
            }
        });
    }
}
