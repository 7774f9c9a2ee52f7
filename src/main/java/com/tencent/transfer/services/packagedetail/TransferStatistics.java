/*
 * Collects a compact trace of transfer events in one shared static buffer. It sends that trace as
 * one string when a transfer ends without success. reset starts a fresh buffer, and append adds
 * "id-value," pairs to it. report puts role, peer platform, result and index in front, sends the
 * string, and then drops the buffer, so reset must run again before the next append records
 * anything.
 */
package com.tencent.transfer.services.packagedetail;

import com.tencent.transfer.services.engine.TransferListener;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.CrashReporter;

public class TransferStatistics {
    private static final String TAG = TransferStatistics.class.getSimpleName() + "_PACKAGE_DETAIL";

    /**
     * Shared by every caller; null until reset runs and again after each report.
     */
    private static StringBuilder builder;

    private static String pairSeparator = "-";
    private static String fieldSeparator = ",";

    public static void reset() {
        builder = new StringBuilder();
    }

    /**
     * Synchronized together with report, so a pair is never split by a send. For example,
     * append(7, 2) adds "7-2,". Exceptions go to CrashReporter and are not thrown to the caller.
     */
    public synchronized static void append(int eventId, int eventValue) {
        try {
            if (eventId == 4) {
                // event 4 is not recorded
                return;
            }
            builder.append(eventId);
            builder.append(pairSeparator);
            builder.append(eventValue);
            builder.append(fieldSeparator);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    public synchronized static void report(boolean isSender, boolean isIos,
            TransferListener.TransferRecord.EngineResult result, int index) {
        try {
            // A successful result sends nothing, but the finally block still clears the buffer.
            if (result == TransferListener.TransferRecord.EngineResult.ETRANSENGINE_SUCC) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(isSender ? "SENDER" : " RECEIVER").append(fieldSeparator);
            sb.append(isIos ? "connect ios " : " connect android").append(fieldSeparator);
            sb.append(result).append(fieldSeparator);
            sb.append(index).append(fieldSeparator);
            // The buffered pairs come last, so each report reads as role, platform, result, index,
            // then the trace in append order.
            sb.append(builder.toString());

            // The fixed id 90734 and the whole comma-joined string are passed together to
            // StatReporter.
            StatReporter.reportString(90734, sb.toString());
        } catch (Exception e) {
            CrashReporter.report(e);
        } finally {
            // Runs on every path, including success and error, so each report uses up the buffer.
            builder = null;
        }
    }
}
