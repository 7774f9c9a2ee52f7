/*
 * Turns byte counts and durations into short display strings, either as one string or as a value
 * and unit pair, and estimates a chunk count for a transfer. Every method is static and keeps no
 * state.
 */
package com.tencent.transfer.ui.util;

import java.text.DecimalFormat;
import java.util.Locale;

public final class FormatUtils {

    /**
     * The duration is taken as milliseconds and cut to whole seconds, so 125000 gives 125 s and
     * then "2:05". Only the seconds are padded to two digits, and zero returns the fixed "00:00".
     */
    public static String formatDuration(long duration) {
        if (duration == 0) {
            return "00:00";
        } else {
            int sec = (int) (duration / 1000);
            int minutes = sec / 60;
            int seconds = sec % 60;
            return String.valueOf(minutes) + ":"
                    + String.format(Locale.getDefault(), "%02d", seconds);
        }
    }

    public static final String formatSize(long fileSize) {
        // Each unit is picked when the size holds at least one whole unit of that step. The value
        // is multiplied by ten, shifted, and divided by 10.0, so the single decimal is truncated
        // rather than rounded: 1572864 bytes gives 15728640 >> 20 = 15, which becomes "1.5MB".
        if (Math.round((fileSize >> 30)) > 0) {
            return String.valueOf(Math.round((fileSize * 10) >> 30) / 10.0f) + "GB";
        } else if (Math.round((fileSize >> 20)) > 0) {
            return String.valueOf(Math.round((fileSize * 10) >> 20) / 10.0f) + "MB";
        } else if (Math.round((fileSize >> 10)) > 0) {
            return String.valueOf(Math.round((fileSize * 10) >> 10) / 10.0f) + "KB";
        } else {
            return String.valueOf(fileSize) + "B";
        }
    }

    public static final String[] formatSizeParts(long fileSize) {
        if (Math.round((fileSize >> 30)) > 0) {
            return new String[] {
                    String.valueOf(Math.round((fileSize * 10) >> 30) / 10.0f), "GB"
            };
        } else if (Math.round((fileSize >> 20)) > 0) {
            return new String[] {
                    String.valueOf(Math.round((fileSize * 10) >> 20) / 10.0f), "MB"
            };
        } else {
            // Unlike formatSize, the KB value here has no decimal, so 1536 bytes gives {"1",
            // "KB"}.
            if (Math.round((fileSize >> 10)) > 0) {
                return new String[] {
                        String.valueOf(Math.round((fileSize >> 10))), "KB"
                };
            } else {
                return new String[] {
                        String.valueOf(fileSize), "B"
                };
            }
        }
    }

    /**
     * The duration is in seconds. Under a minute it stays as is, under an hour it becomes whole
     * minutes (90 gives "1"), and from an hour up it becomes hours with one decimal (5400 gives
     * "1.5"), each with its matching label.
     */
    public static String[] formatDurationParts(int duration) {
        String[] timeString = new String[2];
        if (duration < 60) {
            timeString[0] = Integer.toString(duration);
            timeString[1] = "秒";
        } else if (duration < 3600) {
            duration = duration / 60;
            timeString[0] = Integer.toString(duration);
            timeString[1] = "分";
        } else {
            float durationF = duration / 3600.0f;
            DecimalFormat dcmFmt = new DecimalFormat("0.0");
            timeString[0] = dcmFmt.format(durationF);
            timeString[1] = "小时";
        }
        return timeString;
    }

    /**
     * 估算传输文件需要的chunk个数
     *
     * @param size 大小
     * @return chunk个数
     */
    public static int countChunks(long size, long avgSize) {
        final int COMMON_CHUNK_SIZE = 200;
        final int TENCENT_CHUNK_SIZE = 1024 * 1024;
        int count = 0;
        // The estimate is one chunk per 200 units of size plus one, plus one per whole MiB of
        // avgSize. For example, size 1000 with avgSize 3 MiB gives 6 + 3 = 9.
        count += (size / COMMON_CHUNK_SIZE) + 1;
        count += avgSize / TENCENT_CHUNK_SIZE;
        // The compound additions narrow the long sums to int, so a negative total from negative
        // inputs or a narrowed overflow is clamped to zero.
        if (count < 0) {
            count = 0;
        }
        return count;
    }

}
