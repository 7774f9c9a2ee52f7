package com.tencent.transfer.common.cloudcmd.business.finishrecommend;

import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;

import java.util.List;

/**
 * 完成页推荐命令信息实体
 */
public final class FinishPageRecommendConfig {
    /**
     * 返回结构
     */
    BaseResult result;
    /**
     * 配置有效期开始时间，单位秒
     */
    long startTime;
    /**
     * 配置有效期结束时间，单位秒
     */
    long endTime;
    /**
     * 是否可用
     */
    boolean enabled = false;
    /**
     * 推荐内容
     * 格式：iconUrl|title|desc|type|weight
     */
    List<String> items;


}
