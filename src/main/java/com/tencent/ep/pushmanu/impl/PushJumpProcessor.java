/*
 * Turns a push's jump type and parameter into an activity launch. doPushJump builds an Intent for
 * type 1 (the app's launcher, only when the parameter is LAUNCHER), type 2 (a URL, through the
 * opener registered on ManufacturePushManager or a plain ACTION_VIEW) or type 3 (an intent: URI,
 * accepted only if checkIntentLegal finds one of this app's activities for it), then starts it
 * with FLAG_ACTIVITY_NEW_TASK. isJson and isParamValid are standalone checks on parameter strings.
 */
package com.tencent.ep.pushmanu.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.tencent.ep.pushmanu.api.IOpenUrlForPush;

import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushJumpProcessor {

    private static final String TAG = GlobalConstants.TAG_PREFIX + "Jump";

    /**
     * Returns true only when some activity resolved for the intent belongs to this app's own
     * package; a null or empty list, or any exception while querying, gives false.
     */
    private static boolean checkIntentLegal(Context context, Intent intent) {

        try {
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);

            Log.i(TAG, "checkIntentLegal localList: " + resolveInfos);

            if (resolveInfos !=  null && resolveInfos.size() > 0) {

                for (int i = 0; i < resolveInfos.size(); i++) {
                    if (resolveInfos.get(i).activityInfo != null && context.getPackageName().equals(resolveInfos.get(i).activityInfo.applicationInfo.packageName)) {
                        return true;
                    }
                }
            }

        } catch (Throwable e) {
            Log.e(TAG, e.toString());
        }

        Log.i(TAG, "checkIntentLegal false intent :" + intent);
        return false;
    }

    public static boolean doPushJump(Context context, int jumpType, String jumpParam) {
        Log.i(TAG, "doPushJump jumpType=" + jumpType + ",jumpParam=" + jumpParam);


        Intent intent = null;
        // Starts true and is cleared only on a rejected parameter, a parse error or a failed
        // launch; an empty parameter, an unknown type or a null intent from the launcher lookup or
        // URL opener all return true without starting anything.
        boolean res = true;

        if (!TextUtils.isEmpty(jumpParam)) {
            switch (jumpType) {
                case 1:
                    if (ManufacturePushManager.LAUNCHER.equals(jumpParam)) {
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    } else {

                        Log.w(TAG, "OPEN_APP but jumpParam is not match!");
                        res = false;
                    }
                    break;
                case 2:

                    if (ManufacturePushManager.getInstance().getOpenUrlImpl() != null) {
                        IOpenUrlForPush implForOpenUrl = ManufacturePushManager.getInstance().getOpenUrlImpl();
                        if (implForOpenUrl != null) {
                            intent = implForOpenUrl.getIntent2OpenUrl(context, jumpParam);
                        }

                    } else {
                        // A URL parameter becomes ACTION_VIEW with that Uri and is left to
                        // whichever app handles it; unlike type 3, no package check is applied
                        // here.
                        Uri uri = Uri.parse(jumpParam);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                    }
                    break;
                case 3:
                    try {
                        intent = Intent.parseUri(jumpParam, Intent.URI_INTENT_SCHEME);

                        // With component and selector cleared, the intent can only resolve by its
                        // action, data and categories, which checkIntentLegal then checks against
                        // this app's package.
                        intent.setComponent(null);
                        intent.setSelector(null);

                        if (!checkIntentLegal(context, intent)) {
                            Log.w(TAG, "URI_INTENT_SCHEME intent is illegal!! " + intent);
                            res = false;
                            intent = null;
                        }
                    } catch (URISyntaxException e) {
                        Log.w(TAG, "push jump URISyntaxException:" + e.getMessage());
                        e.printStackTrace();
                        res = false;
                    }
                    break;
            }
        }

        if (intent != null) {

            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. It is
            // added whenever it is not already set.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
                Log.w(TAG, "push jump intent has no new task flag, need to add flag.");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("source", "tmfpush");

            try {
                context.startActivity(intent);
                Log.i(TAG, "start activity intent=" + intent.toString());
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "push jump ActivityNotFoundException:" + e.getMessage());
                res = false;
                e.printStackTrace();
            }
        }
        return res;
    }


    /**
     * A leading bracket picks array parsing; anything else is parsed as an object. A null argument
     * throws NullPointerException.
     */
    public static boolean isJson(String json) {
        try {
            // Leading whitespace is ignored only to choose the parser; the untrimmed string is
            // what gets parsed.
            if (json.trim().startsWith("[")) {
                new JSONArray(json);
            } else {
                new JSONObject(json);
            }
        } catch (JSONException e) {
            return false;
        }
        return true;
    }


    /**
     * Accepts the LAUNCHER keyword, the two intent-URI prefixes, or anything Patterns.WEB_URL or
     * URLUtil.isValidUrl accepts; for example, LAUNCHER returns true at the first test, while a
     * null argument fails that test and then throws NullPointerException at startsWith.
     */
    public static boolean isParamValid(String str) {
        return ManufacturePushManager.LAUNCHER.equals(str) ||
                str.startsWith("intent://") || str.startsWith("intent:#Intent") ||
                Patterns.WEB_URL.matcher(str).matches() ||
                URLUtil.isValidUrl(str);
    }
}
