package com.tencent.transfer.apps.apprecommend;

import com.tencent.transfer.apps.apprecommend.bo.AppStatus;

/**
 * One recommended app as the ad rows show it: its package, its download state and progress.
 */
public final class RecommendAppInfo {
    public String packageName = "";
    public AppStatus status = AppStatus.NORMAL;
    /** Download progress, 0 to 100. */
    public int progress = 0;
}
