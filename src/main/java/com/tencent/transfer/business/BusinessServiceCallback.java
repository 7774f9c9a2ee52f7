/*
 * Implements BusinessCallback by handing each event and each upload request to
 * BusinessIntentService, so the work runs on its worker thread instead of the caller's.
 */
package com.tencent.transfer.business;

import android.content.Context;

public final class BusinessServiceCallback implements BusinessCallback {

    /**
     * 上下文
     */
    public static Context appContext;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BusinessServiceCallback(Context context) {
        // Overwrites the shared static context on every construction. BusinessIntentService reads
        // it when building its DAO.
        appContext = context;
    }

    @Override
    public final void add(int type, String appName, String packageName, String versionName, int versionCode, long fileSize, String url, long categoryId,
            int pos, String channelId, byte[] extendInfo) {
        BusinessEntity businessEntity = new BusinessEntity(type, appName, packageName, versionName, versionCode, fileSize, url, categoryId, pos,
                channelId, extendInfo);
        BusinessIntentService.enqueueAdd(appContext, businessEntity);
    }

    @Override
    public final void upload() {
        // upload() swallows any failure to start the service, while add() lets such a failure
        // propagate.
        try {
            BusinessIntentService.enqueueUpload(appContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
