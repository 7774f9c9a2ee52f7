/*
 * Logs the given device name and returns false for every input.
 */
package com.tencent.qqpim.mpermission.mpermission.util;

import com.tencent.qqpim.mpermission.log.LogUtil;

public class AutoGuideSolution {

    private static final String TAG = "e";

    public static boolean supportsAutoGuide(String mainSolutionDeviceName) {
        LogUtil.warn("check hasAutoGuideSolution  : " + mainSolutionDeviceName);
        return false;
    }

}
