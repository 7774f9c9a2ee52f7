/*
 * Turns a download-count string into display text. Counts below 10000 are shown as they are.
 * Larger counts are divided by 10000 or 100000000, cut to at most one decimal and followed by a
 * unit string from resources. A trailing resource string is then appended. Input that is not a
 * long gives "0".
 */
package com.tencent.transfer.ui.module.softdetail;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;

import java.math.BigDecimal;

public final class DownloadCountFormatter {
    public static String formatCount(String count) {
        StringBuilder sb = new StringBuilder();
        String result = "";
        String unit = "";
        try {
        	// The parse only validates the input, so text such as "abc" or "12.5" returns "0"
        	// before any BigDecimal is built.
        	Long.parseLong(count);
        } catch (Exception e) {
            return "0";
        }
        BigDecimal divisoryNum1 = new BigDecimal("10000");
        BigDecimal divisoryNum2 = new BigDecimal("100000000");
        BigDecimal divisorNum3 = new BigDecimal(count);
        if (divisorNum3.compareTo(divisoryNum1) == -1) {
            sb.append(divisorNum3.toString());
        } else if ((divisorNum3.compareTo(divisoryNum1) == 0
                || divisorNum3.compareTo(divisoryNum1) == 1)
                && divisorNum3.compareTo(divisoryNum2) == -1) {
            // Dividing by a power of ten always terminates, so BigDecimal.divide without a scale
            // cannot throw here; for example, 123456 gives 12.3456.
            result = divisorNum3.divide(divisoryNum1).toString();
            unit = SdkGlobals.appContext.getString(R.string.nuit1);
        } else if (divisorNum3.compareTo(divisoryNum2) == 0
                || divisorNum3.compareTo(divisoryNum2) == 1) {
            result = divisorNum3.divide(divisoryNum2).toString();
            unit = SdkGlobals.appContext.getString(R.string.nuit2);
        }
        if (!"".equals(result)) {
            // The fraction is cut, not rounded. 123456 gives "12.3456" and shows as "12.3". 120456
            // gives "12.0456", whose first decimal is 0, so it shows as "12". 50000 divides to
            // "5", which has no point and is used as is.
            int index = result.indexOf(".");
            if (index == -1) {
                sb.append(result);
                sb.append(unit);
            } else if (result.substring(index + 1, index + 2).equals("0")) {
                sb.append(result.substring(0, index));
                sb.append(unit);
            } else {
                sb.append(result.substring(0, index + 2));
                sb.append(unit);
            }
        }
        if (sb.length() == 0) {
            return "0";
        }
        sb.append(SdkGlobals.appContext.getString(R.string.already_download));
        return sb.toString();
    }
}
