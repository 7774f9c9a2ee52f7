/*
 * Sends one batched app-detail request for a list of DownloadItems through SharkManager. The items
 * are keyed by package name, and that map goes with the caller's callback to
 * DetailResponseHandler. Only a null or empty list calls the callback directly.
 */
package com.tencent.transfer.business;

import com.tencent.shark.config.SharkConfig;
import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.wscl.device.StringUtil;

import jce.batch.ItemContainerB;
import jce.batch.NamedString;
import jce.batch.ResponseBatch;
import jce.info.RecommendQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送应用详情请求
 */
public class DetailRequester {

    /**
     * TAG
     */
    static final String TAG;

    static {
        TAG = "g";
    }

    /**
     * 应用详情
     */
    public static interface DetailCallback {

        /**
         * 失败
         */
        public void onFailure();

        /**
         * 成功展示
         */
        public void onSuccess(List<DownloadItem> detList);

    }

    /**
     * 获取详情
     *
     * @param items DownloadItem
     * @param mask 掩码
     * @param callback 回调
     */
    public static void requestDetails(List<DownloadItem> items, int mask, DetailCallback callback) {
        // callback must be non-null, since it is invoked here without a check.
        if (items == null || items.size() == 0) {
            callback.onFailure();
            return;
        }

        ResponseBatch requestBatch = new ResponseBatch();
        requestBatch.queries = new ArrayList<>();

        RecommendQuery query = new RecommendQuery();
        query.scene = mask;
        // Asks for one result per item from offset 0, using mask as the scene.
        query.count = items.size();
        query.offset = 0;
        requestBatch.queries.add(query);
        requestBatch.names = new ArrayList<NamedString>();
        final Map<String, DownloadItem> itemsByPkg = new HashMap<String, DownloadItem>();
        for (DownloadItem item : items) {
            NamedString requestItemName = new NamedString();
            requestItemName.name = item.packageName;
            // A null package name passes through StringUtil.nullToEmpty before it is used as both
            // request name and map key. Items with the same key overwrite earlier ones in the map,
            // while the request still lists every name.
            requestItemName.name = StringUtil.nullToEmpty(requestItemName.name);
            requestBatch.names.add(requestItemName);
            itemsByPkg.put(requestItemName.name, item);
            new StringBuilder("request : ").append(requestItemName.name);
        }

        new StringBuilder("guid : ").append(SharkManager.getInstance().getGuid());

        final DetailCallback recommendPayload = callback;
        // Command 2451 with an ItemContainerB response. The timeout is 10 s in
        // SharkConfig.offlineMode and 5 s otherwise.
        SharkManager.getInstance().sendRequest(2451, requestBatch, new ItemContainerB(), new DetailResponseHandler(itemsByPkg, recommendPayload),
                SharkConfig.offlineMode ? 10000L : 5000L);
    }

}
