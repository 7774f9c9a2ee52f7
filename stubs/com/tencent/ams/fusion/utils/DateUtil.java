// Stand-in for the maker's ad SDK (AMS), not served: DateUtil, only what the project calls.
package com.tencent.ams.fusion.utils;

public class DateUtil {

    public static Object getAfterTodayDate(int days) { return null; }
}
