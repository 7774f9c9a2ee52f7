/*
 * Two null-tolerant string helpers: a blank check based on trim, and a mapping from null to the
 * empty string.
 */
package com.tencent.wscl.device;

public final class StringUtil {
    /**
     * 检查字符串是否为空白(null、空字符串或只含空白字符)
     * @param checkStr 参加检测的字符串
     * @return 为空白或NULL或空字符串返回true, 否则返回false
     */
    public static boolean isBlank(String checkStr) {
        // trim removes only characters up to U+0020, so " \t" counts as blank but a string made
        // only of non-breaking spaces does not.
        return checkStr == null || "".equals(checkStr.trim());
    }
    
    public static String nullToEmpty(String checkStr) {
        return checkStr == null ? "" : checkStr;
    }
}
