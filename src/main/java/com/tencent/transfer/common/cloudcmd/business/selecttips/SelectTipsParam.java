/*
 * Carries the tip time window in seconds, an enable flag that defaults to false, the tip strings
 * and the command info set on save.
 */
package com.tencent.transfer.common.cloudcmd.business.selecttips;

import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;

import java.util.List;

/**
 * @ClassName: SelectTipsParam
 * @Description: 选择数据页的提示语参数
 */
public final class SelectTipsParam {

    long startTime;

    long endTime;

    boolean enabled = DEFAULT_VALUE;

    List<String> tips;

    BaseResult result;

    static final Boolean DEFAULT_VALUE = Boolean.FALSE;
}
