/*
 * Preloads one recommended app's icon URL into Glide's cache using the app context;
 * convertAndCache queues one per converted item on its thread pool.
 */
package com.tencent.transfer.business;

import com.tencent.qqpim.sdk.config.SdkGlobals;

// 预先加载推荐应用的图标
final class PackageWarmupTask implements Runnable {

    final String iconUrl;

    PackageWarmupTask(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public final void run() {
        com.bumptech.glide.Glide.with(SdkGlobals.appContext).load(iconUrl).preload();
    }

}
