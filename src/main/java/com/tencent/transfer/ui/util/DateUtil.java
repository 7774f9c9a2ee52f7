package com.tencent.transfer.ui.util;

import java.util.Calendar;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * The time now moved by amount units of the Calendar field, e.g. (Calendar.DATE, -7) is a week
     * ago, in milliseconds.
     */
    public static long getOffsetTime(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return calendar.getTimeInMillis();
    }
}
