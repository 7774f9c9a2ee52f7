/*
 * Formats a byte count as a whole-number string followed by a unit suffix. formatBinarySize steps
 * in powers of 1024 and formatDecimalSize steps in powers of 1000. Each method picks the unit from
 * the logarithm of the size in its base, caps the unit at TB, divides, and rounds with the "#,##0"
 * pattern. Sizes of zero or below return "0" before any arithmetic, so the logarithm is never
 * taken of a non-positive value.
 */
package com.tencent.wscl.device;

import java.text.DecimalFormat;

public final class ByteSizeFormatUtil {
    /**
     * 以1024为单位进制，格式化字节数。
     * 
     * @param size 字节数
     * @return 如果size小于等于0，返回"0"，否则按单位进制格式化字节数
     */
    public static final String formatBinarySize(long size) {
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The unit index is floor(log1024(size)), capped at 4. For example, 1,572,864 gives a
        // ratio of about 2.06, so the index is 2. Sizes past the TB range stay in TB with
        // grouping, such as "2,048TB".
        int unitEndIndex = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        // Shifting by 10 × index gives 1024^index; because the index is at most 4, the shift is at
        // most 40 bits and fits in a long. For 1,572,864 the value is 1572864 / 2^20 = 1.5, which
        // DecimalFormat's default half-even rounding turns into "2MB".
        double entrieSize = (double) size / (1L << (10 * unitEndIndex));
        StringBuilder sb = new StringBuilder();
        String suffix = new DecimalFormat("#,##0").format(entrieSize);
        sb.append(suffix).append(units[unitEndIndex]);
        return sb.toString();
    }
    
    /**
     * 以1000为单位进制，格式化字节数。
     * 
     * @param size 字节数
     * @return 如果size小于等于0，返回"0"，否则按单位进制格式化字节数
     */
    public static final String formatDecimalSize(long size) {
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int unitEndIndex = Math.min((int) (Math.log10(size) / Math.log10(1000)), units.length - 1);
        // Here the divisor is 1000^index. For 1,500,000 the value is 1.5, giving "2MB", while
        // 2,500,000 gives 2.5, which half-even rounding turns into "2MB" as well.
        double entrieSize = (double) size / Math.pow(1000, unitEndIndex);
        StringBuilder sb = new StringBuilder();
        String suffix = new DecimalFormat("#,##0").format(entrieSize);
        sb.append(suffix).append(units[unitEndIndex]);
        return sb.toString();
    }
}
