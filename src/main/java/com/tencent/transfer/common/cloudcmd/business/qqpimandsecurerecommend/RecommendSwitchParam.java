package com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend;

import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;

/**
 * Holds the recommendation window in seconds, an on/off flag that defaults to false, and the
 * command info set when saved.
 */
final class RecommendSwitchParam {
    long startTime;
    long endTime;
    boolean enabled = DEFAULT_VALUE;
    BaseResult result;

    static final Boolean DEFAULT_VALUE = Boolean.FALSE;
}
