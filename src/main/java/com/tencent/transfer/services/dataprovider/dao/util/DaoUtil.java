package com.tencent.transfer.services.dataprovider.dao.util;

import com.tencent.transfer.services.dataprovider.dao.vcard.ResultCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and result-code helpers shared by the SMS, call-log and calendar DAOs. Times in the vCard
 * records are UTC, written as "yyyyMMdd'T'HHmmss'Z'".
 */
public final class DaoUtil {

    private static final String TIME_PATTERN = "yyyyMMdd'T'HHmmss'Z'";

    private DaoUtil() {
    }

    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Millis since the epoch to the vCard UTC time text. */
    public static String formatTime(long time) {
        return utcFormat(TIME_PATTERN).format(new Date(time));
    }

    /**
     * The vCard time text back to millis; 0 when unreadable. "yyyyMMdd'T'HHmmss'Z'" is UTC; the
     * same text without the Z (the phone's own SMS receiver writes a '0' in place of the 'T') is
     * local time, and a plain "yyyyMMdd" is a UTC date.
     */
    public static long parseTime(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        try {
            if (text.length() == 8) {
                return utcFormat("yyyyMMdd").parse(text).getTime();
            }
            if (text.length() < 15) {
                return 0;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            if (text.endsWith("Z")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            return format.parse(text.substring(0, 8) + text.substring(9, 15)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** SMS send date: same text as formatTime. */
    public static String formatDate(long date) {
        return formatTime(date);
    }

    public static Long parseDate(String value) {
        return Long.valueOf(parseTime(value));
    }

    /**
     * Maps a DAO update result (1 done, 0 nothing changed, 2 failure) to the result code written
     * into the caller's array.
     */
    public static int toResultCode(int updateResult) {
        if (updateResult == 1) {
            return ResultCode.TCC_ERR_NONE.toInt();
        }
        if (updateResult == 0) {
            return ResultCode.TCC_ERR_DATA_INVALID.toInt();
        }
        return ResultCode.TCC_ERR_DATA_COMMAND_FAILED.toInt();
    }

    public static int convertResult(int updateResult) {
        return toResultCode(updateResult);
    }
}
