/*
 * Handles a click on an OPPO notification. onCreate reads the launch intent's extras, takes out
 * tmf_kv and tmf_uri, and collects every other extra into a JSON object. It sends the result as a
 * TMFPushMessage to the shared ManufacturePushClient and then finishes. The jump type comes from
 * the shape of tmf_uri, and a non-empty tmf_uri that PushJumpProcessor rejects stops the message
 * from being sent.
 */
package com.tencent.ep.pushmanu.impl.vendor.oppo;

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

public class OppoTransferActivity extends Activity {

    private static final String TAG = "PushManu_Oppo";

    private ManufacturePushClient mClient;

    /**
     * Returns true when the string matches Patterns.WEB_URL or URLUtil.isValidUrl accepts it. Null
     * or empty input returns false without calling either check.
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
            Log.d(TAG, "OppoTransferActivity onCreate");

            String tmfUri = "";
            String tmfKv = "";

            JSONObject jsonExtra = new JSONObject();
            // Errors while reading extras are caught here, so the message is still built from
            // whatever was collected first. For example, a tmf_kv read before the exception keeps
            // its value.
            try {
                Bundle bundle = getIntent().getExtras();
                if(null == bundle) {
                    Log.w(TAG, "OppoTransferActivity onCreate.getExtras() == null");

                }else {
                    Log.i(TAG, "bundle:" + bundle.toString());
                    Log.i(TAG, "tmfKv:" + bundle.getString("tmf_kv"));
                    Log.i(TAG, "tmfUri:" + bundle.getString("tmf_uri"));

                    Set<String> sets = bundle.keySet();
                    if (null != sets) {
                        for (String key : sets) {
                            // Every extra is read with getString, so a value stored as another
                            // type comes back as null. A null tmf_uri is treated as empty by the
                            // checks below.
                            Log.i(TAG, "extra key=" + key + ",value=" + bundle.getString(key));
                            if (key.equals("tmf_kv")) {
                                tmfKv = bundle.getString(key);
                            } else if (key.equals("tmf_uri")) {
                                tmfUri = bundle.getString(key);
                            } else {
                                // Any key other than tmf_kv and tmf_uri goes into the JSON extra.
                                // A repeated put of the same key overwrites the earlier value.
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

            // Only a non-empty tmf_uri is validated. A rejected one finishes the activity before
            // anything is sent.
            if (!TextUtils.isEmpty(tmfUri) && !PushJumpProcessor.isParamValid(tmfUri)) {
                Log.w(TAG, "invalid param, ignore.");
                finish();
                return;
            }

            TMFPushMessage pushMessage = new TMFPushMessage();
            pushMessage.setJumpType(jumptype);
            pushMessage.setJumpParam(tmfUri);
            // Holds only the leftover extras, and is "{}" when there are none.
            pushMessage.setJsonExtra(jsonExtra.toString());
            pushMessage.setTmfKv(tmfKv);
            pushMessage.setSource(GlobalConstants.TYPE_OPPO);

            if (mClient == null) {
                mClient = ManufacturePushManager.getInstance().getManufacturePushClient();
            }

            // Without a client, the message is discarded after a warning, and the activity still
            // finishes.
            if (mClient != null) {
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
