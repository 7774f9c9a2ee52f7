/*
 * Builds a record for one statistic event and inserts it: one successful occurrence stamped with
 * the current time and network type, with value in the locale column and paramStr as param values
 * only when non-null, otherwise left empty.
 */
package com.tencent.transfer.usage;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.device.NetworkType;

final class UsageRecorder {

    UsageDatabase database = new UsageDatabase(SdkGlobals.appContext);

    public final boolean record(int statType, String paramStr, String value) {
        UsageRecord record = new UsageRecord();
        record.setFeatureId(statType);
        record.setLocale(value);
        record.setNetType(NetworkType.getNetworkType(SdkGlobals.appContext));
        record.setSuccess(1);
        record.setCount(1);
        record.setTimestamp(System.currentTimeMillis());
        record.setFailReason(0);
        record.setProcessId(0L);
        if (paramStr != null) {
            record.setParamValues(paramStr);
        }
        return database.insertRecord(record);
    }

}
