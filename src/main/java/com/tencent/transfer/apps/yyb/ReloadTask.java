/*
 * Rebuilds the same request as LoadRecommendTask and sends it through requestRecommend. The batch
 * holds one RecommendQuery with start 0 and count 30, one header per package name from
 * SYSSoftwareDAO, and offset 30. It runs on the thread that ButtonClickListener starts when the
 * install button is in refresh mode.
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

final class ReloadTask implements Runnable {

    final ButtonClickListener clickListener;

    ReloadTask(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * <p>
     * 刷新应用推荐
     * </p>
     * 
     * 
     */
    @Override
    public final void run() {

        // The activity is reached through the listener's field. The reply goes through
        // RecommendCallback again, which checks and increments the activity's shared recordCount.
        YybBusinessActivity activity = this.clickListener.activity;

        RequestBatch requestBatch = new RequestBatch();

        requestBatch.items = new ArrayList<>();

        RecommendQuery recommendQuery = new RecommendQuery();
        recommendQuery.start = 0;
        recommendQuery.count = 30;
        recommendQuery.queryId = 5000902L;
        requestBatch.items.add(recommendQuery);

        requestBatch.headers = new ArrayList<StringHolder>();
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
