package com.tencent.tmf.a.a;

/**
 * Error codes of the shark client: connect failures are a base code plus the errno found in the
 * exception text, and codes are kept negative.
 */
public final class a_2 {

    private a_2() {
    }

    /** base + the errno named in the message ("... (ECONNREFUSED)" or "errno 111"), else base. */
    public static int a(String message, int base) {
        if (message != null) {
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("errno[ =:]*(\\d+)|\\(E[A-Z]+\\) \\((\\d+)\\)").matcher(message);
            if (matcher.find()) {
                String errno = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
                return base - Integer.parseInt(errno);
            }
        }
        return base;
    }

    /** A result code as callers get it: 0 stays 0, any other code is negative. */
    public static int b(int code) {
        return code > 0 ? -code : code;
    }

    /** Whether a connect that failed with this code is worth trying on the next host. */
    public static boolean c(int code) {
        // unknown host (-70000) and a failed network check (-160000) end the attempts
        return code != 0 && code != -70000 && code != -160000;
    }
}
