/*
 * Opened from a Honor notification click, this activity turns the query parameters of its data URI
 * into a TMFPushMessage and hands it to the active client as a click (action 3). It finishes on
 * every path, and without a data URI it only finishes.
 */
package com.tencent.ep.pushmanu.impl.vendor.honor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ep.pushmanu.api.TMFPushMessage;
import com.tencent.ep.pushmanu.impl.GlobalConstants;
import com.tencent.ep.pushmanu.impl.ManufacturePushManager;
import com.tencent.ep.pushmanu.impl.PushJumpProcessor;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;

public class HonorTransferActivity extends Activity {
    private static final String TAG = "PushManu_Honor";

    protected ManufacturePushClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Log.w(TAG, "HonorTransferActivity start");
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                // Jump type defaults to 4 with an empty parameter. An intentUri of "LAUNCHER"
                // gives 1 and any other intentUri gives 3. A webUri, checked only when intentUri
                // is empty, gives 2.
                int type = 4;
                String param = "";
                String intentUri = uri.getQueryParameter("intentUri");
                if (!TextUtils.isEmpty(intentUri)) {
                    param = intentUri;
                    if ("LAUNCHER".equals(intentUri)) {
                        type = 1;
                    } else {
                        type = 3;
                    }
                } else {
                    String webUri = uri.getQueryParameter("webUri");
                    if (!TextUtils.isEmpty(webUri)) {
                        type = 2;
                        param = webUri;
                    }
                }

                // A missing tmf_kv or custom_kv is only logged; the message is still built with
                // the null or empty value.
                String tmfKv = uri.getQueryParameter("tmf_kv");
                if (TextUtils.isEmpty(tmfKv)) {
                    Log.w(TAG, "tmf_kv is null!");
                }
                String jsonExtra = uri.getQueryParameter("custom_kv");
                if (TextUtils.isEmpty(jsonExtra)) {
                    Log.w(TAG, "custom_kv is null!");
                }

                // Only a non-empty parameter is validated. An invalid one ends the activity before
                // any click is forwarded or reported.
                if (!TextUtils.isEmpty(param)) {
                    boolean isValid = PushJumpProcessor.isParamValid(param);
                    if (!isValid) {
                        Log.w(TAG, "invalid param, ignore. jumpParam: " + param);
                        finish();
                        return;
                    }
                }

                TMFPushMessage message = new TMFPushMessage();
                message.setJumpType(type);
                message.setJumpParam(param);
                message.setTmfKv(tmfKv);
                message.setJsonExtra(jsonExtra);
                message.setSource(GlobalConstants.TYPE_HONOR);

                // The client is looked up lazily from ManufacturePushManager; if none exists, the
                // click is dropped with a warning.
                if (mClient == null) {
                    mClient = ManufacturePushManager.getInstance().getManufacturePushClient();
                }
                if (mClient != null) {
                    mClient.onNotificationMsgEvent(this, message, 3);
                } else {
                    Log.w(TAG, "failed to init manufacture client");
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Reached after normal handling and after any caught exception, so the activity does not
        // stay open.
        finish();
    }
}
