/*
 * Builds random strings of a given length from the 62 ASCII letters and digits. Each character is
 * chosen independently, using a new SecureRandom for each call. A length of zero or less gives an
 * empty string.
 */
package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import java.security.SecureRandom;
import java.util.Random;

public final class RandomStringUtil {

    public static String randomString(int length) {
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            //输出字母还是数字
            String charOrNum = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            char temp = charOrNum.charAt(random.nextInt(charOrNum.length()));
            sb.append(temp);
        }
        return sb.toString();
    }

}
