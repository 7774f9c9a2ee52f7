/*
 * Builds the first recommendation request on the worker thread started in
 * YybBusinessActivity.onCreate and hands it to requestRecommend. The batch carries one
 * RecommendQuery with start 0 and count 30, plus one StringHolder header for each package name
 * returned by SYSSoftwareDAO.
 */
package com.tencent.transfer.apps.yyb;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.media.dao.SYSSoftwareDAO;
import com.tencent.transfer.services.dataprovider.model.SoftwareInfo;

import jce.batch.RequestBatch;
import jce.batch.StringHolder;
import jce.info.RecommendQuery;

import java.util.ArrayList;
import java.util.List;

final class LoadRecommendTask implements Runnable {

    final YybBusinessActivity activity;

    LoadRecommendTask(YybBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        RequestBatch requestBatch = new RequestBatch();

        requestBatch.items = new ArrayList<>();

        RecommendQuery recommendQuery = new RecommendQuery();
        recommendQuery.start = 0;
        recommendQuery.count = 30;
        recommendQuery.queryId = 5000902L;
        requestBatch.items.add(recommendQuery);

        requestBatch.headers = new ArrayList<StringHolder>();
        // This DAO read runs on the worker thread. An empty list gives a batch with no headers.
        List<SoftwareInfo> list = SYSSoftwareDAO.getIDao(SdkGlobals.appContext)
                .getAllSoftwareEntityIdBase();

        for (SoftwareInfo software : list) {
            StringHolder holder = new StringHolder();
            holder.value = software.getPackageName();
            requestBatch.headers.add(holder);
        }

        requestBatch.offset = 30;
        activity.requestRecommend(requestBatch);
    }
}
