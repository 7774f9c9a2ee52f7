// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderReporter, only what the project
// calls. The ad report server is not rebuilt: each event goes to the log.
package com.tencent.ams.fusion.service.splash.select;

import com.tencent.ams.fusion.service.splash.model.SplashOrder;
import com.tencent.ams.fusion.utils.LogUtil;

public class SelectOrderReporter {

    private static final String TAG = "SelectOrderReporter";

    public static void postReportEvent(SelectOrderRequest request, SplashOrder order, int eventId, int eventValue,
                                       long costTime, int subCode) {
        LogUtil.i(TAG, "event " + eventId + " value " + eventValue + " sub " + subCode + " cost " + costTime);
    }

    public static void postReportEvent(SelectOrderRequest request, SelectOrderResponse response, int eventId,
                                       int errorCode, long costTime, int subCode) {
        LogUtil.i(TAG, "event " + eventId + " error " + errorCode + " sub " + subCode + " cost " + costTime);
    }
}
