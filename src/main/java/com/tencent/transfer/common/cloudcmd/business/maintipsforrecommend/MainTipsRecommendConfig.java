/*
 * Holds the validity window and enabled flag parsed from a home-page recommendation command, plus
 * its command info.
 */
package com.tencent.transfer.common.cloudcmd.business.maintipsforrecommend;

import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;

/**
 * 首页推荐信息实体
 */
public final class MainTipsRecommendConfig {
    /**
     * 返回结构
     */
    BaseResult result;

    /**
     * 配置有效期开始时间
     */
    long startTime;

    /**
     * 配置有效期结束时间
     */
    long endTime;
    /**
     * 是否可用
     */
    static final Boolean DEFAULT_ENABLED = false;
    /**
     * The Boolean constant is unboxed here, so a config stays disabled until parse sets the flag.
     */
    boolean enabled = DEFAULT_ENABLED;
}
