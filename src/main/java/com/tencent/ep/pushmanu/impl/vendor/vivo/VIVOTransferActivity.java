/*
 * Handles a click on a vivo notification. onCreate reads tmf_kv and tmf_uri from the launch
 * intent's extras, puts every other extra into a JSON object, and builds a TMFPushMessage marked
 * as vivo. That message goes to the shared ManufacturePushClient unless PushJumpProcessor rejects
 * a non-empty tmf_uri. The activity then finishes.
 */
package com.tencent.ep.pushmanu.impl.vendor.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.tencent.ep.pushmanu.api.TMFPushMessage;
import com.tencent.ep.pushmanu.impl.GlobalConstants;
import com.tencent.ep.pushmanu.impl.ManufacturePushManager;
import com.tencent.ep.pushmanu.impl.PushJumpProcessor;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;

import java.util.Set;

import org.json.JSONObject;

public class VIVOTransferActivity extends Activity {

    private static final String TAG = "PushManu_Vivo";

    /**
     * Looked up from ManufacturePushManager on first use. Because it is protected, a subclass can
     * set it beforehand to skip the lookup.
     */
    protected ManufacturePushClient mClient;

    /**
     * Returns true if either Patterns.WEB_URL matches or URLUtil.isValidUrl accepts the string.
     * Null or empty input is false.
     */
    public static boolean isHttpUrl(String urls) {
        boolean isurl = false;
        if(!TextUtils.isEmpty(urls)) {
            if (Patterns.WEB_URL.matcher(urls).matches()
                || URLUtil.isValidUrl(urls)) {
                isurl = true;
            }
        }
        return isurl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Log.d(TAG, "VIVOTransferActivity start");

            String tmfUri = "";
            String tmfKv = "";

            JSONObject jsonExtra = new JSONObject();
            // Failures while reading extras are logged and swallowed, so processing continues with
            // the values collected before the failure.
            try {
                Bundle bundle = getIntent().getExtras();
                if(null == bundle) {
                    Log.w(TAG, "OppoTransferActivity onCreate.getExtras() == null");

                }else {
                    Log.i(TAG, "bundle:" + bundle.toString());

                    Set<String> sets = bundle.keySet();
                    if (null != sets) {
                        for (String key : sets) {
                            // Values are read with getString, so an extra that is not a String is
                            // taken as null. A null tmf_uri then behaves like an empty one.
                            Log.i(TAG, "extra key=" + key + ",value=" + bundle.getString(key));
                            if (key.equals("tmf_kv")) {
                                tmfKv = bundle.getString(key);
                            } else if (key.equals("tmf_uri")) {
                                tmfUri = bundle.getString(key);
                            } else {
                                // Every key other than the two TMF keys is copied into the JSON
                                // extra, which is "{}" when no such extras exist.
                                jsonExtra.put(key, bundle.getString(key));
                            }
                        }
                    }
                }
            } catch (Throwable e){
                Log.w(TAG, "OppoTransferActivity onCreate getExtras:" + e.getMessage());
                e.printStackTrace();
            }


            int jumptype = 4;
            // Type 4 is the default and also covers a non-empty uri that matches no rule.
            // "LAUNCHER" gives 1, a prefix "intent" gives 3, and an http-style URL gives 2. Order
            // matters: an "intent" string never reaches the URL test.
            if (!TextUtils.isEmpty(tmfUri)) {
                jumptype = 4;
                if ("LAUNCHER".equals(tmfUri)) {
                    jumptype = 1;
                } else if (tmfUri.startsWith("intent")) {
                    jumptype = 3;
                } else if (isHttpUrl(tmfUri)) {
                    jumptype = 2;
                }
            }

            // Validation applies only to a non-empty tmf_uri. Rejection ends the activity without
            // notifying the client.
            if (!TextUtils.isEmpty(tmfUri) && !PushJumpProcessor.isParamValid(tmfUri)) {
                Log.w(TAG, "invalid param, ignore.");
                finish();
                return;
            }

            TMFPushMessage pushMessage = new TMFPushMessage();
            pushMessage.setJumpType(jumptype);
            pushMessage.setJumpParam(tmfUri);
            pushMessage.setJsonExtra(jsonExtra.toString());
            pushMessage.setTmfKv(tmfKv);
            pushMessage.setSource(GlobalConstants.TYPE_VIVO);

            if (mClient == null) {
                mClient = ManufacturePushManager.getInstance().getManufacturePushClient();
            }

            if (mClient != null) {
                // The trailing 3 is passed through unchanged. With no client, the message is
                // dropped after a warning.
                mClient.onNotificationMsgEvent(this, pushMessage, 3);
            } else {
                Log.w(TAG, "maybe the manufacture is not initialized");
            }

            finish();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
