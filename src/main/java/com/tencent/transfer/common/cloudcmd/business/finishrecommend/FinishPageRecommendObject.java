/*
 * Holds one finish-page recommendation entry, and toString gives it a readable debug form.
 */
package com.tencent.transfer.common.cloudcmd.business.finishrecommend;

import com.tencent.wscl.device.StringUtil;

/**
 * 完成页单个推荐项
 */
public final class FinishPageRecommendObject {
    public String title;// 标题
    public String desc;// 简介
    public String iconUrl;// 图片URL
    public int type;// 类型

    @Override
    public final String toString() {
        // Each string field goes through StringUtil.nullToEmpty before it is concatenated.
        return "FinishPageRecommendObject{" +
                "mTitle='" + StringUtil.nullToEmpty(title) + '\'' +
                ", mDesc='" + StringUtil.nullToEmpty(desc) + '\'' +
                ", mIconUrl='" + StringUtil.nullToEmpty(iconUrl) + '\'' +
                ", mType=" + type +
                '}';
    }
}
