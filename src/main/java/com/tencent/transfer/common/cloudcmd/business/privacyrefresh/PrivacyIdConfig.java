package com.tencent.transfer.common.cloudcmd.business.privacyrefresh;

import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;

/**
 * 隐私用户Id信息实体
 */
final class PrivacyIdConfig {
    /**
     * 返回结构
     */
    BaseResult result;
    /**
     * 用户id
     */
    public int privacyId = 0;
}
