/*
 * Turns the data URI of an incoming activity launch into a TMFPushMessage, hands it to the shared
 * ManufacturePushClient, and then closes the activity. onCreate picks the jump type and parameter
 * from the intentUri or webUri query parameter. It copies tmf_kv and custom_kv unchanged. A launch
 * whose non-empty parameter is rejected by PushJumpProcessor is dropped. Any Throwable is printed,
 * and the activity still finishes.
 */
package com.tencent.ep.pushmanu.impl.vendor.huawei;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ep.pushmanu.api.TMFPushMessage;
import com.tencent.ep.pushmanu.impl.GlobalConstants;
import com.tencent.ep.pushmanu.impl.ManufacturePushManager;
import com.tencent.ep.pushmanu.impl.PushJumpProcessor;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;

public class HWTransferActivity extends Activity {

    private static final String TAG = "PushManu_Huawei";

    /**
     * Filled on first use from ManufacturePushManager. Because it is protected, a subclass can set
     * it before onCreate, and then the lookup is skipped.
     */
    protected ManufacturePushClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Log.w(TAG, "HWTransferActivity start");

            // Jump type stays 4 when neither parameter is present. It becomes 1 for intentUri
            // "LAUNCHER", 3 for any other intentUri, and 2 for webUri. intentUri is checked first,
            // so intentUri=LAUNCHER together with a webUri still gives 1.
            int jumptype = 4;
            Uri uri = getIntent().getData();
            // Without a data URI no message is built, and the activity just finishes.
            if (uri != null) {
                String param = uri.getQueryParameter("intentUri");
                if (!TextUtils.isEmpty(param)) {
                    jumptype = 3;
                    if ("LAUNCHER".equals(param)) {
                        jumptype = 1;
                    }
                } else {
                    param = uri.getQueryParameter("webUri");
                    if (!TextUtils.isEmpty(param)) {
                        jumptype = 2;
                    } else {
                        // An empty param skips the validity check below, so a URI with no jump
                        // target still produces a type 4 message.
                        param = "";
                    }
                }

                // Missing tmf_kv or custom_kv is only logged. The message is still sent, carrying
                // whatever getQueryParameter returned.
                String tmf_kv = uri.getQueryParameter("tmf_kv");
                if (TextUtils.isEmpty(tmf_kv)) {
                    Log.w(TAG, "tmf_kv is null!");
                }
                String jsonStr = uri.getQueryParameter("custom_kv");
                if (TextUtils.isEmpty(jsonStr)) {
                    Log.w(TAG, "custom_kv is null!");
                }

                // Only a non-empty parameter goes through PushJumpProcessor. A rejected one ends
                // the activity before any message reaches the client.
                if (!TextUtils.isEmpty(param) && !PushJumpProcessor.isParamValid(param)) {
                    Log.w(TAG, "invalid param, ignore.");
                    finish();
                    return;
                }

                TMFPushMessage pushMessage = new TMFPushMessage();
                pushMessage.setJumpType(jumptype);
                pushMessage.setJumpParam(param);
                pushMessage.setTmfKv(tmf_kv);
                pushMessage.setJsonExtra(jsonStr);
                pushMessage.setSource(GlobalConstants.TYPE_HUAWEI);

                if (mClient == null) {
                    mClient = ManufacturePushManager.getInstance().getManufacturePushClient();
                }

                if (mClient != null) {
                    mClient.onNotificationMsgEvent(this, pushMessage, 3);
                } else {
                    Log.w(TAG, "failed to init manufacture client");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Runs after the normal path and after a caught Throwable alike, so the activity only
        // stays open if finish is never reached.
        finish();
    }

}
