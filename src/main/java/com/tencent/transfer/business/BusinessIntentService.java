/*
 * Runs business-event work off the caller's thread. enqueueAdd() and enqueueUpload() start this
 * service with an ADD or UPLOAD action, and onHandleIntent() handles one intent at a time on the
 * IntentService worker thread. ADD stores the parcelled entity through BusinessDao. UPLOAD reads
 * every stored event, converts each into an ExtendedInfo record and sends the batch with
 * SharkManager. BusinessServiceCallback.appContext must be set before either action runs.
 */
package com.tencent.transfer.business;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.tencent.qqpim.service.ServiceHelper;
import com.tencent.shark.network.SharkManager;

import jce.info.ExtendedInfo;
import jce.info.InfoList;
import jce.info.IntValue;
import protocol.LocationInfo;

import java.util.ArrayList;

/**
 * 商业事件的添加与上报服务
 *
 */
public class BusinessIntentService extends IntentService {

    public BusinessIntentService() {
        super("BusinessIntentService");
    }

    /**
     * 添加商业上报
     *
     * @param context 上下文
     * @param businessEntity 商业实体
     */
    static void enqueueAdd(Context context, Parcelable businessEntity) {
        Intent intent = new Intent(context, BusinessIntentService.class);
        intent.setAction("ADD");
        // The entity travels as a Parcelable extra and is read back under the same "extra" key in
        // onHandleIntent().
        intent.putExtra("extra", businessEntity);
        ServiceHelper.startServiceCompat(context, intent);
    }

    /**
     * 上传商业上报信息
     *
     * @param context 上下文
     */
    static void enqueueUpload(Context context) {
        Intent intent = new Intent(context, BusinessIntentService.class);
        intent.setAction("UPLOAD");
        ServiceHelper.startServiceCompat(context, intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // ServiceHelper decides from the intent whether to go foreground; this runs before super
        // queues the intent for onHandleIntent().
        ServiceHelper.startForegroundIfNeeded(intent, this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("ADD".equals(action)) {
                // A missing or null extra skips the insert without any report.
                BusinessEntity businessEntity = intent.getParcelableExtra("extra");
                if (businessEntity != null) {
                    // The DAO is built from the static context set by BusinessServiceCallback's
                    // constructor, not from this service's own context.
                    BusinessDao businessDao = new BusinessDao(BusinessServiceCallback.appContext);
                    businessDao.insert(businessEntity);
                }
            } else if ("UPLOAD".equals(action)) {
                try {
                    BusinessDao businessDao = new BusinessDao(BusinessServiceCallback.appContext);
                    ArrayList<BusinessEntity> businessList = businessDao.queryAll();
                    // A null or empty result sends nothing. Stored rows are not deleted here.
                    if (businessList != null && businessList.size() > 0) {
                        InfoList infoList = new InfoList();
                        infoList.items = new ArrayList<ExtendedInfo>(businessList.size());
                        // total is fixed at 1, whatever the number of items.
                        infoList.total = 1;
                        for (BusinessEntity businessEntity : businessList) {
                            ExtendedInfo item = new ExtendedInfo();
                            int resultCode;
                            // 本地事件类型映射为上报的结果码
                            switch (businessEntity.type) {
                                // Example: type 4 becomes 20 and type 6 becomes 0; any type
                                // outside 1 to 6 is sent as -1.
                                case 1:
                                    resultCode = 10;
                                    break;
                                case 2:
                                    resultCode = 40;
                                    break;
                                case 3:
                                    resultCode = 1;
                                    break;
                                case 4:
                                    resultCode = 20;
                                    break;
                                case 5:
                                    resultCode = 30;
                                    break;
                                case 6:
                                    resultCode = 0;
                                    break;
                                default:
                                    resultCode = -1;
                                    break;
                            }
                            item.status = resultCode;
                            LocationInfo location = new LocationInfo();
                            location.packageName = businessEntity.packageName;
                            location.versionName = businessEntity.versionName;
                            location.versionCode = businessEntity.versionCode;
                            location.appName = businessEntity.appName;
                            location.channelId = businessEntity.channelId;
                            location.categoryId = businessEntity.categoryId;
                            item.location = location;
                            // Entity fields travel in differently named wire fields: pos in level,
                            // fileSize in endTime, url in name, extendInfo in data; the result code in status.
                            item.level = businessEntity.pos;
                            item.endTime = businessEntity.fileSize;
                            item.name = businessEntity.url;
                            item.data = businessEntity.extendInfo;
                            infoList.items.add(item);
                        }
                        // Rows come back in ascending _id order, so this is the highest id in the
                        // batch. It is passed to sendRequest inside AlbumModel, the callback
                        // argument.
                        int lastId = businessList.get(businessList.size() - 1).id;

                        AlbumModel cmd = new AlbumModel(lastId);
                        // Command 2242 with an IntValue response object and a 5,000 ms timeout.
                        SharkManager.getInstance().sendRequest(2242, infoList, new IntValue(), cmd, 5 * 1000L);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
