// Stand-in for the GDT ad SDK, not served: TangramUtil, only what the project calls.
package com.qq.e.tg;

public class TangramUtil {

    public static String encryptUserData(String data) { return null; }
}
