/*
 * Holds one soft-recommend command, with flags off and counts of 6 until parse or load fills it;
 * reply takes the command info copied in handleResult.
 */
package com.tencent.transfer.common.cloudcmd.business.softrcmdforunfinishtransfer;

import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;

final class SoftRecommendParams {
    final static Boolean DEFAULT_VALUE = false;

    long startTime;
    long endTime;
    boolean newEnabled = DEFAULT_VALUE;
    boolean oldEnabled = DEFAULT_VALUE;
    int autoCheckNumForNew = 6;
    int autoCheckNumForOld = 6;

    BaseResult reply;
}
