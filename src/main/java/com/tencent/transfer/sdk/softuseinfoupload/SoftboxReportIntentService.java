/*
 * Runs usage-report requests on the IntentService worker thread, one intent at a time. Each intent
 * carries a SoftBoxUsageInfoOperateTaskObject under "softboxobject". ADD stores its usage entity
 * through UsageSaver, and UPLOAD uploads through UsageUploader with the guid read from
 * "softboxguid". APP_START and APP_EXIT do nothing here.
 */
package com.tencent.transfer.sdk.softuseinfoupload;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.background.softwaredownload.object.SoftBoxUsageInfoOperateTaskObject;
import com.tencent.transfer.sdk.softuseinfoupload.processors.TransferSoftBoxUsageInfoEntity;
import com.tencent.transfer.sdk.softuseinfoupload.processors.UsageSaver;
import com.tencent.transfer.sdk.softuseinfoupload.processors.UsageUploader;
import com.tencent.wscl.lib.util.StringUtil;

/**
 * 处理软件使用情况上报的IntentService
 */
public class SoftboxReportIntentService extends IntentService {
    private static final String TAG = SoftboxReportIntentService.class.getSimpleName();

    /**
     * The system needs this public no-argument constructor to create the service.
     */
    public SoftboxReportIntentService() {
        super("SoftboxReportIntentService");
    }

    public SoftboxReportIntentService(final String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (null == intent) {
            return;
        }
        // The extras class loader has to be set before getParcelableExtra so the custom Parcelable
        // class can be found.
        intent.setExtrasClassLoader(SoftBoxUsageInfoOperateTaskObject.class.getClassLoader());
        final SoftBoxUsageInfoOperateTaskObject operateTaskObject = (SoftBoxUsageInfoOperateTaskObject) intent.getParcelableExtra("softboxobject");
        if (null != operateTaskObject) {
            // A task object with a null operation makes this switch throw NullPointerException, so
            // senders must set one.
            switch (operateTaskObject.getOperation()) {
                case ADD:
                    new StringBuilder("operate:").append(operateTaskObject.getOperation()).append(" ")
                            .append(operateTaskObject.getUsageInfo() == null ? null : operateTaskObject.getUsageInfo().packageName).append(" ")
                            .append(operateTaskObject.getUsageInfo() == null ? null : operateTaskObject.getUsageInfo().softName);
                    final TransferSoftBoxUsageInfoEntity info = operateTaskObject.getUsageInfo();
                    final UsageSaver saver = new UsageSaver(SdkGlobals.context);
                    // An ADD without usage info stores nothing.
                    if (null != info) {
                        saver.save(info);
                    }
                    break;
                case UPLOAD: // 上传使用记录以获取到的guid为参数上传
                    new StringBuilder("operate:").append(operateTaskObject.getOperation());
                    // The guid extra goes through StringUtil.normalize before it is handed to the
                    // uploader.
                    final String guid = StringUtil.normalize(intent.getStringExtra("softboxguid"));
                    final UsageUploader uploader = new UsageUploader();
                    uploader.upload(guid);
                    break;
                default:
                    break;
            }
        }
    }

}
