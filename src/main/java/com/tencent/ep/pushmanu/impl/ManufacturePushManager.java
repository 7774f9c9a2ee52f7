/*
 * Process-wide singleton that starts the vendor push client matching the detected device channel
 * and holds the hook used when a push opens a URL. init resolves the application, fills
 * GlobalConstants, records the channel code from ManuPushChecker, stores the business service,
 * then calls initManuPush, which picks the client by that code and hands it the receive service.
 * setOpenUrl or setOpenUrlImpl installs the URL opener that PushJumpProcessor reads through
 * getOpenUrlImpl.
 */
package com.tencent.ep.pushmanu.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.ep.framework.core.runtime.EpFramework;
import com.tencent.ep.pushmanu.api.IOpenUrlForPush;
import com.tencent.ep.pushmanu.api.config.ManufacturePushService;
import com.tencent.ep.pushmanu.impl.report.EventReportHelper;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;
import com.tencent.ep.pushmanu.impl.vendor.honor.CustomHonorPushClient;
import com.tencent.ep.pushmanu.impl.vendor.huawei.HuaweiPushClient;
import com.tencent.ep.pushmanu.impl.vendor.oppo.OppoPushClient;
import com.tencent.ep.pushmanu.impl.vendor.vivo.VivoPushClient;
import com.tencent.ep.pushmanu.impl.vendor.xiaomi.XiaomiPushClient;
import com.tencent.ep.shark.api.SharkService;

public final class ManufacturePushManager {

    public static final String KEY_DATA = "data";
    public static final String KEY_TMF_KV = "tmf_kv";
    public static final String KEY_TMF_URI = "tmf_uri";
    public static final String KEY_CUSTOM_KV = "custom_kv";

    public static final String LAUNCHER = "LAUNCHER";

    private static final String TAG = GlobalConstants.TAG_PREFIX + "Manager";

    private ManufacturePushClient mManuPushClient;

    /**
     * Static guard: true only after a client's manufactureInit has been called, which makes later
     * initManuPush calls return early.
     */
    private static boolean sIsManuPushInit = false;

    ManufacturePushService mBusinessPushService;

    private IOpenUrlForPush sOpenUrlForPush;

    private int mManufacture;

    private EventReportHelper mReporter = EventReportHelper.getInstance();

    private Application mApplication;

    private ManufacturePushManager() {
    }

    public static ManufacturePushManager getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * Returns null, with an error log, until initManuPush has chosen a client for a supported
     * channel.
     */
    public ManufacturePushClient getManufacturePushClient() {
        if (mManuPushClient == null) {
            Log.e(TAG, "Manufacture Push is not initialized");
        }
        return mManuPushClient;
    }

    public IOpenUrlForPush getOpenUrlImpl() {
        return sOpenUrlForPush;
    }

    public void init(Application application, ManufacturePushService mBusinessPushService) {
        mApplication = application != null ? application : EpFramework.getApplication();

        Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        Log.d(TAG, "manufacture initialize.....");

        GlobalConstants.sAppContext = mApplication.getApplicationContext();

        GlobalConstants.sSharkService = EpFramework.getService(SharkService.class);

        // mManufacture is assigned inside this call, and the service is stored on the next line;
        // both must happen before initManuPush, which switches on the first and reads rcvService
        // from the second.
        mReporter.initBasicInfo(this.mApplication.getPackageName(), EpFramework.getBuildInfo().productId, mManufacture = ManuPushChecker.getInstance().getPushManu(mApplication.getApplicationContext()));

        this.mBusinessPushService = mBusinessPushService;

        initManuPush(mApplication.getApplicationContext());

        PushReporterV2.getInstance().reportReportRecords(5000);
    }

    public void initFirstActivity(Activity activity) {
        // Only the PUSH_HW and PUSH_OPPO clients get an activity; before initManuPush creates a
        // client this does nothing.
        if (mManuPushClient != null && (mManufacture == ManuPushChecker.PUSH_HW || mManufacture == ManuPushChecker.PUSH_OPPO)) {
            mManuPushClient.setActivity(activity);
        }
    }

    public void initManuPush(Context applicationContext) {

        Log.d(TAG, "initialize manufacture client....");

        if (sIsManuPushInit) {
            Log.w(TAG, "Shark push is already register before, don't do it again!");
            return;
        }

        switch (mManufacture) {
            case ManuPushChecker.PUSH_HW: {
                mManuPushClient = new HuaweiPushClient();
                // The PUSH_HW client starts with no activity; initFirstActivity can supply one
                // later.
                mManuPushClient.setActivity(null);
                break;
            }

            case ManuPushChecker.PUSH_OPPO: {
                mManuPushClient = new OppoPushClient();
                break;
            }

            case ManuPushChecker.PUSH_MI: {
                mManuPushClient = new XiaomiPushClient();
                break;
            }

            case ManuPushChecker.PUSH_VIVO: {
                mManuPushClient = new VivoPushClient();
                break;
            }

            case ManuPushChecker.PUSH_HONOR: {
                mManuPushClient = new CustomHonorPushClient();
                break;
            }

            // Covers PUSH_OTHER and any code without a client; mManuPushClient stays as it was
            // (null on a first call), so the flag below stays false and the failure is reported.
            default: {
                Log.w(TAG, "Unknown the manufacture: " + mManufacture);
                mReporter.reportInitState(false, "unknown manufacture: " + mManufacture);
                break;
            }
        }

        // Success needs both a chosen client and a receive service; otherwise the guard is cleared
        // so a later call can try again.
        if (mManuPushClient != null && mBusinessPushService.rcvService != null) {

            mManuPushClient.manufactureInit(applicationContext, mBusinessPushService.rcvService);
            sIsManuPushInit = true;
            mReporter.reportInitState(true, null);

        } else {
            sIsManuPushInit = false;
        }
    }


    public void setOpenUrl() {
        if (mBusinessPushService.webService != null) {

            // The wrapper reads mBusinessPushService.webService on each call, so it follows
            // whatever service object is stored at that time; when webService is null, any opener
            // set earlier is kept.
            sOpenUrlForPush = new IOpenUrlForPush() {
                @Override
                public Intent getIntent2OpenUrl(Context context, String url) {
                    return mBusinessPushService.webService.getIntent2OpenUrl(context, url);
                }
            };
        }
    }

    /**
     * Replaces whatever opener setOpenUrl installed; the last of the two calls wins.
     */
    public void setOpenUrlImpl(IOpenUrlForPush implForOpenUrl) {
        sOpenUrlForPush = implForOpenUrl;
    }

    /**
     * Interface fields are implicitly static final, so INSTANCE is created once, when the
     * interface is first initialized on the first getInstance call.
     */
    private interface HOLDER {
        ManufacturePushManager INSTANCE = new ManufacturePushManager();
    }
}
