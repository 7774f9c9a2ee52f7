/*
 * Starts OPPO push for the app. onManufactureInit checks device support, reads the app key and
 * secret from manifest meta-data through MetaDataUtil, and registers with HeytapPushManager using
 * a new OppoPushCallback, which later delivers the token or the failure. Unsupported devices and
 * any Throwable during init are reported as a failed init with code 24. onActivityChanged passes
 * the current activity into that callback once it exists.
 */
package com.tencent.ep.pushmanu.impl.vendor.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.tencent.ep.pushmanu.impl.report.EventReportHelper;
import com.tencent.ep.pushmanu.impl.util.MetaDataUtil;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;

public class OppoPushClient extends ManufacturePushClient {

    private static final String TAG = "PushManu_Oppo";

    /**
     * Null until register has been called. Before then, onActivityChanged has no effect.
     */
    private OppoPushCallback sOppoPushCallback = null;

    @Override
    public void onManufactureInit(Context appContext) {
        Log.d(TAG, "OppoPushClient onManufactureInit");

        try {
            if (HeytapPushManager.isSupportPush(appContext)) {
                //平台上申请应用的AppKey值
                String oPushAppKey = MetaDataUtil.getDecrypedMetaData(
                    appContext, "com.oppo.push.appkey", 0);

                //平台上申请应用的AppSecret值
                String oPushAppSecret = MetaDataUtil.getDecrypedMetaData(
                        appContext, "com.oppo.push.appsecret", 0);

                // The secret is logged as "******" when present and as empty otherwise. The key is
                // logged in full.
                Log.i(TAG, "OPushAppKey:" +
                        oPushAppKey + " and " +
                        "OPushAppSecret:" + (TextUtils.isEmpty(oPushAppSecret) ? "" : "******"));
                // If either value is empty, nothing is registered and neither an init state nor a
                // failure is reported, so init ends silently.
                if (!TextUtils.isEmpty(oPushAppKey) &&
                    !TextUtils.isEmpty(oPushAppSecret)) {
                    sOppoPushCallback = new OppoPushCallback();
                    HeytapPushManager.register(appContext,
                            oPushAppKey, oPushAppSecret,
                            sOppoPushCallback);

                    // Success is reported as soon as register is called. The real registration
                    // outcome arrives later through OppoPushCallback.onRegister.
                    EventReportHelper.getInstance().reportInitState(true, "");
                }
            } else {
                Log.w(TAG, "this phone is not support oppo push");
                onRegisterFailed(24, "Not support oppo push");
                EventReportHelper.getInstance().reportInitState(false, "oppo not support");
            }
        } catch (Throwable e) {
            // Covers failures from the support check, the meta-data reads and register alike. Each
            // one is reported as a failed init and passed to onRegisterFailed with code 24 and the
            // exception message.
            Log.e(TAG, "crash when register oppo push:" + e.getMessage(), e);
            EventReportHelper.getInstance().reportInitState(false, e.getMessage());
            onRegisterFailed(24, "crash when register oppo push:" + e.getMessage());
            HeytapPushManager.getRegister();
        }
    }

    private void createNotification(Context appContext) {
    }

    @Override
    public void onActivityChanged(Activity newActivity) {
        // Only updates the callback after a successful register call has created it. Activity
        // changes before that are not kept.
        if (sOppoPushCallback != null) {
            sOppoPushCallback.sFirstActivity = newActivity;
        }
    }
}
