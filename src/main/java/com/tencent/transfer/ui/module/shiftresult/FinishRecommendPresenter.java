/*
 * Wraps the recommendation picked once by FinishPageRecommendHelper.choose() and exposes its type,
 * texts and link to the finish screen. When nothing was picked, the getters fall back to -1 or an
 * empty string. showRecommend launches the page through AppRecommendHelper, then reports a display
 * count for types 0 and 1.
 */
package com.tencent.transfer.ui.module.shiftresult;

import com.tencent.transfer.common.cloudcmd.business.finishrecommend.FinishPageRecommendHelper;
import com.tencent.transfer.common.cloudcmd.business.finishrecommend.FinishPageRecommendObject;
import com.tencent.transfer.usage.StatReporter;

/**
 * 迁移完成推荐落地页Presenter
 * 
 */
public final class FinishRecommendPresenter {

    /**
     * 落地页Object
     */
    private FinishPageRecommendObject   recommendInfo;

    /**
     * The choice is made only here, so every getter of one presenter reads the same object; a new
     * presenter is needed to pick again.
     */
    protected FinishRecommendPresenter() {
        recommendInfo = FinishPageRecommendHelper.choose();
    }

    /**
     * 获取落地页类型
     * 
     * @return 落地页类型。如果没有推荐落地页，为-1
     */
    public final int getRecommendType() {
        if (recommendInfo != null) {
            return recommendInfo.type; // 获取类型
        } else {
            return -1; // 无推荐页
        }
    }

    /**
     * 显示推荐落地页
     */
    public final void showRecommend() {
        if (recommendInfo != null) {
            new AppRecommendHelper();
            AppRecommendHelper.showRecommendPage(recommendInfo.type); // 显示落地页
            // The report uses the same type as the launch above. A type other than 0 or 1 launches
            // nothing in AppRecommendHelper and reports nothing here.
            switch (getRecommendType()) {
                case 0: // 手机管家落地页
                    // 落地页显示上报
                    StatReporter.reportCount(91094);
                    break;
                case 1: // 相册管家落地页
                    // 落地页显示上报
                    StatReporter.reportCount(91088);
                    break;
            }
        }
    }

    /**
     * 获取落地页主标题
     * 
     * @return 落地页主标题。如果没有推荐落地页，为空串
     */
    public final String getRecommendTitle() {
        if (recommendInfo != null) {
            return recommendInfo.title;
        } else {
            return ""; // 空字符串
        }
    }

    /**
     * 获取落地页次标题
     * 
     * @return 落地页次标题。如果没有推荐落地页，为空串
     */
    public final String getRecommendSubtitle() {
        if (recommendInfo != null) {
            return recommendInfo.desc;
        } else {
            return ""; // 空字符串
        }
    }

    /**
     * 获取落地页链接
     * 
     * @return 链接。如果没有推荐落地页，为空串
     */
    public final String getRecommendLink() {
        if (recommendInfo != null) {
            return recommendInfo.iconUrl;
        } else {
            return ""; // 空字符串
        }
    }

}
