/*
 * Holds one 5G switch command, off with a minimum SDK of 0 until parse or load fills it.
 */
package com.tencent.transfer.common.cloudcmd.business.transfer5g;

import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;

public final class Transfer5GSwitchParams {
    final static Boolean DEFAULT_VALUE = false;

    long startTime;
    long endTime;
    boolean enabled = DEFAULT_VALUE;
    int minSdkVersion = 0;

    BaseResult reply;
}
