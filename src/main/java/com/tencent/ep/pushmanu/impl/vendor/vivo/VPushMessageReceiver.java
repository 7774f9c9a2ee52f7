/*
 * Receives vivo push SDK callbacks as an OpenClientPushMessageReceiver. The registration-ID and
 * click callbacks have empty bodies. toTMFPushMessage converts a UPSNotificationMessage into a
 * TMFPushMessage: it copies title and content, keeps the tmf_kv param apart, stores the remaining
 * params as a JSON string, and derives the jump type and parameter from the skip content.
 */
package com.tencent.ep.pushmanu.impl.vendor.vivo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.tencent.ep.pushmanu.api.TMFPushMessage;
import com.tencent.ep.pushmanu.impl.GlobalConstants;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VPushMessageReceiver extends OpenClientPushMessageReceiver {

    private static final String TAG = "PushManu_Vivo";

    private ManufacturePushClient mClient = null;

    /**
     * Accepts the string when either Patterns.WEB_URL or URLUtil.isValidUrl does. Null or empty
     * input returns false.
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
    public void onReceiveRegId(Context context, String regId) {
    }

    @Override
    public void onNotificationMessageClicked(Context context,
                                             UPSNotificationMessage msg) {

    }



    /**
     * Example: params {tmf_kv:"a", k:"v"} with skip content "LAUNCHER" give tmfKv "a", JSON extra
     * {"k":"v"}, jump type 1 and jump parameter "LAUNCHER".
     */
    private TMFPushMessage toTMFPushMessage(UPSNotificationMessage msg) {

        TMFPushMessage pushMessage = new TMFPushMessage();
        pushMessage.setTitle(msg.getTitle());
        pushMessage.setContent(msg.getContent());

        JSONObject jsonExtra = new JSONObject();
        String tmfKv = "";
        try {
            // Only JSONException is caught. If a put fails, the params already copied are kept and
            // the message is still returned.
            final Map<String, String> params = msg.getParams();
            for (Map.Entry<String, String> param : params.entrySet()) {
                Log.i(TAG, "param.getKey=" + param.getKey() + "," +
                    "param.getValue=" + param.getValue());
                if (param.getKey().equals("tmf_kv")) {
                    tmfKv = param.getValue();
                } else {
                    jsonExtra.put(param.getKey(), param.getValue());
                }


            }
        } catch (JSONException e) {
            Log.w(TAG, "vpush param error:" + e.getMessage());
            e.printStackTrace();
        }

        // The skip content is used as the jump parameter as is, even when empty, in which case the
        // type stays 4.
        String url = msg.getSkipContent();
        int jumptype = 4;
        if (!TextUtils.isEmpty(url)) {
            jumptype = 4;
            // "LAUNCHER" gives 1, a prefix "intent" gives 3, and a URL accepted by isHttpUrl gives
            // 2. Any other non-empty value stays 4. The intent check runs before the URL check.
            if ("LAUNCHER".equals(url)) {
                jumptype = 1;
            } else if (url.startsWith("intent")) {
                jumptype = 3;
            } else if (isHttpUrl(url)) {
                jumptype = 2;
            }
        }

        Log.d(TAG,"jumpType: "+jumptype);
        Log.d(TAG,"tmf_kv: "+tmfKv);

        pushMessage.setJumpType(jumptype);
        pushMessage.setJumpParam(url);
        pushMessage.setJsonExtra(jsonExtra.toString());
        pushMessage.setTmfKv(tmfKv);
        pushMessage.setSource(GlobalConstants.TYPE_VIVO);

        Log.i(TAG, "vivo UPSNotificationMessage to: " + pushMessage.toString());

        return pushMessage;
    }

}
