/*
 * Queries and sets the server-side on/off status of interactive ads for the logged-in account, and
 * keeps a local per-account copy of a status. get and set follow one path. Each reports a start
 * event, validates the callback, params and network in checkRequest, and honours a remote switch.
 * It then builds a URL with generateParams and appendParam and submits a PlainRequest whose
 * response goes to a separate handler object that also receives the start time. Every failure
 * before submission reaches the caller through Callback.onFailed with an ErrorCode value and a
 * matching failure event. The cached status is keyed by appId and openId and is cleared when a
 * switch turns the feature off.
 */
package com.qq.e.tg;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.constants.LoginType;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.NetworkUtil;
import com.qq.e.comm.net.rr.PlainRequest;
import com.qq.e.comm.report.EventReporter;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.JSONUtilStub;
import com.qq.e.comm.util.Md5Util;
import com.qq.e.comm.util.SharedPreferencedUtil;
import com.qq.e.comm.util.StringUtil;

import org.json.JSONObject;

/**
 * 互动型广告关闭／开启接口
 */
public class TADPrivacyCGI {

    /**
     * Values passed to Callback.onFailed and also reported as the "error" field of the failure
     * events; 0 is the catch-all for thrown exceptions.
     */
    public interface ErrorCode {
        /**
         * 异常
         */
        int UNKNOWN_EXCEPTION = 0;
        /**
         * 开关已经禁用，即功能下线
         */
        int SWITCH_DISABLED = 10;
        /**
         * 参数错误
         */
        int PARAMS_INVALID = 11;
        /**
         * 账号信息错误
         */
        int USER_INFO_INVALID = 12;
        /**
         * 网络异常
         */
        int NETWORK_INVALID = 13;
        /**
         * 响应错误
         */
        int RSP_EXCEPTION = 14;
        /**
         * 状态码异常
         */
        int RSP_CODE_ERROR = 15;
    }

    /**
     * Receives the outcome of get or set; when it is null, both methods return without a request
     * or a failure event.
     */
    public interface Callback {

        void onSuccess(String status);

        void onFailed(int errCode);

    }

    /**
     * Status values sent as the stat parameter by set: OPEN when open is true, CLOSE otherwise.
     */
    public static final String OPEN = "OPEN";

    public static final String CLOSE = "CLOSE";

    /**
     * Prefix of cache keys; the rest of the key is the Md5Util.encode result of appId followed by
     * openId.
     */
    public static final String KEY_PRE_INTERACTIVE_AD = "IAD_";

    /**
     * Fetches the current status asynchronously; start is taken before validation and passed to
     * the response handler together with the params and callback.
     */
    public static void get(LoadAdParams adParams, Callback callback) {
        EventReporter.report(3200001L, new Pair[0]);
        final long start = SystemClock.uptimeMillis();
        if (!checkRequest(adParams, callback, false)) {
            return;
        }
        try {
            // The remote switch defaults to 1 when unset; any other value disables the call and
            // also drops the cached status, so getCacheResult then returns an empty string for
            // this account.
            if (GDTADManager.getInstance().getSM().getInteger("enableGetPrivacyCgi", 1) != 1) {
                GDTLogger.i("TADPrivacyCGI [get] function disabled");
                removeCacheResult(adParams.getLoginAppId(), adParams.getLoginOpenid());
                EventReporter.report(3200003L,
                        new Pair[]{Pair.create("error", String.valueOf(ErrorCode.SWITCH_DISABLED))});
                callback.onFailed(ErrorCode.SWITCH_DISABLED);
                return;
            }
            // Passing no stat leaves the stat parameter out of the URL, which is what separates
            // this read from set.
            String cgi = generateParams("https://ads.privacy.example/optout/get_status", adParams, null);
            GDTLogger.i("TADPrivacyCGI [get] generateParams url:" + cgi);
            // generateParams returns null when the login type is Unknow or appId, openId or
            // mediaSource is empty, and that is reported as USER_INFO_INVALID rather than
            // PARAMS_INVALID.
            if (TextUtils.isEmpty(cgi)) {
                EventReporter.report(3200003L,
                        new Pair[]{Pair.create("error", String.valueOf(ErrorCode.USER_INFO_INVALID))});
                callback.onFailed(ErrorCode.USER_INFO_INVALID);
                return;
            }
            PlainRequest req = new PlainRequest(cgi, 1, null);
            NetworkClientImpl.getInstance().submit(req, new TADPrivacyGetCallback(adParams, callback, start));
        } catch (Throwable t) {
            EventReporter.report(3200003L, new Pair[]{
                    Pair.create("error", String.valueOf(ErrorCode.UNKNOWN_EXCEPTION)),
                    Pair.create("errMsg", t.getMessage())});
            callback.onFailed(ErrorCode.UNKNOWN_EXCEPTION);
            GDTLogger.e("TADPrivacyCGI [get onException]", t);
        }
    }

    /**
     * Same flow as get with its own event codes and switch key; open selects the stat value sent,
     * and that same status is handed to the response handler.
     */
    public static void set(LoadAdParams adParams, boolean open, Callback callback) {
        EventReporter.report(3200004L, new Pair[0]);
        final long start = SystemClock.uptimeMillis();
        // true selects set's failure event code inside checkRequest.
        if (!checkRequest(adParams, callback, true)) {
            return;
        }
        try {
            if (GDTADManager.getInstance().getSM().getInteger("enableSetPrivacyCgi", 1) != 1) {
                GDTLogger.i("TADPrivacyCGI [set] function disabled");
                removeCacheResult(adParams.getLoginAppId(), adParams.getLoginOpenid());
                EventReporter.report(3200006L,
                        new Pair[]{Pair.create("error", String.valueOf(ErrorCode.SWITCH_DISABLED))});
                callback.onFailed(ErrorCode.SWITCH_DISABLED);
                return;
            }
            String status = open ? OPEN : CLOSE;
            String cgi = generateParams("https://ads.privacy.example/optout/set_status",
                    adParams, status);
            GDTLogger.i("TADPrivacyCGI [set] generateParams url :" + cgi);
            if (TextUtils.isEmpty(cgi)) {
                EventReporter.report(3200006L,
                        new Pair[]{Pair.create("error", String.valueOf(ErrorCode.USER_INFO_INVALID))});
                callback.onFailed(ErrorCode.USER_INFO_INVALID);
                return;
            }
            PlainRequest req = new PlainRequest(cgi, 1, null);
            NetworkClientImpl.getInstance().submit(req, new TADPrivacySetCallback(callback, adParams, status, start));
        } catch (Throwable t) {
            EventReporter.report(3200006L, new Pair[]{
                    Pair.create("error", String.valueOf(ErrorCode.UNKNOWN_EXCEPTION)),
                    Pair.create("errMsg", t.getMessage())});
            callback.onFailed(ErrorCode.UNKNOWN_EXCEPTION);
            GDTLogger.e("TADPrivacyCGI [set]", t);
        }
    }

    /**
     * 缓存接口结果
     *
     * @param stat 状态
     */
    static void saveCacheResult(String appId, String openId, String stat) {
        // Stores stat only when both ids are non-empty, otherwise nothing is written; package
        // visibility allows other classes in this package to record a result, and exceptions from
        // hashing or storage are logged and swallowed.
        try {
            GDTLogger.i("TADPrivacyCGI " + String.format("[saveCacheResult] appId = %s , openId = %s", appId, openId));
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(openId)) {
                // Example: appId "100" and openId "abc" give "IAD_" followed by the Md5Util.encode
                // result of "100abc".
                String key = KEY_PRE_INTERACTIVE_AD + Md5Util.encode(appId + openId);
                GDTLogger.i("TADPrivacyCGI [saveCacheResult] enable save key = " + key);
                SharedPreferencedUtil.putString(key, stat);
            } else {
                GDTLogger.i("TADPrivacyCGI [saveCacheResult] params is empty");
            }
        } catch (Throwable t) {
            GDTLogger.e("TADPrivacyCGI [saveCacheResult]", t);
        }
    }

    /**
     * 移除缓存的结果
     */
    private static void removeCacheResult(String appId, String openId) {
        // Deletes the key built as in saveCacheResult; empty ids make this a no-op, and failures
        // are only logged.
        try {
            GDTLogger.i("TADPrivacyCGI " + String.format("[removeCacheResult] appId = %s , openId = %s", appId, openId));
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(openId)) {
                String key = KEY_PRE_INTERACTIVE_AD + Md5Util.encode(appId + openId);
                GDTLogger.i("TADPrivacyCGI [removeCacheResult] enable save key = " + key);
                SharedPreferencedUtil.remove(key);
            } else {
                GDTLogger.i("TADPrivacyCGI [removeCacheResult] params is empty");
            }
        } catch (Throwable t) {
            GDTLogger.e("TADPrivacyCGI [removeCacheResult]", t);
        }
    }

    /**
     * 获取缓存接口结果
     *
     * @return String 参数为空时返回空串
     */
    public static String getCacheResult(String appId, String openId) {
        GDTLogger.i("TADPrivacyCGI " + String.format("[getCacheResult] appId = %s , openId = %s", appId, openId));
        // Reads with "" as the default, so a missing entry and empty ids both yield ""; unlike
        // save and remove, exceptions here are not caught.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(openId)) {
            String key = KEY_PRE_INTERACTIVE_AD + Md5Util.encode(appId + openId);
            String val = SharedPreferencedUtil.getString(key, "");
            GDTLogger.i("TADPrivacyCGI " + String.format("[getCacheResult] key = %s , result = %s", key, val));
            return val;
        } else {
            GDTLogger.i("TADPrivacyCGI [getCacheResult] params is empty");
            return "";
        }
    }

    /**
     * Checks run in the order callback, params, network. Only the null-callback case is silent,
     * since there is no one to notify. Each later failure reports the get or set failure event and
     * calls onFailed. Returns true only when all checks pass.
     */
    private static boolean checkRequest(LoadAdParams adParams, Callback callback, boolean set) {
        if (callback == null) {
            GDTLogger.i("TADPrivacyCGI [get] callback is null");
            return false;
        }
        if (adParams == null) {
            GDTLogger.i("TADPrivacyCGI [get] ad params is null");
            EventReporter.report(set ? 3200006L : 3200003L,
                    new Pair[]{Pair.create("error", String.valueOf(ErrorCode.PARAMS_INVALID))});
            callback.onFailed(ErrorCode.PARAMS_INVALID);
            return false;
        }
        if (!NetworkUtil.isNetworkConnected(GDTADManager.getInstance().getAppContext())) {
            EventReporter.report(set ? 3200006L : 3200003L,
                    new Pair[]{Pair.create("error", String.valueOf(ErrorCode.NETWORK_INVALID))});
            callback.onFailed(ErrorCode.NETWORK_INVALID);
            return false;
        }
        return true;
    }

    /**
     * Builds the request URL or returns null; the account ids travel only inside the encrypted
     * info parameter, as a JSON object whose key names depend on the login type.
     */
    private static String generateParams(String cgi, LoadAdParams adParams, String stat) {
        if (adParams == null) {
            return null;
        }
        String appId = adParams.getLoginAppId();
        String openId = adParams.getLoginOpenid();
        String mediaSource = adParams.getMediaSource();
        LoginType loginType = adParams.getLoginType();
        GDTLogger.i("TADPrivacyCGI " +
                String.format("request params: openId = %s, appId = %s, mediaSource = %s",
                        openId, appId, mediaSource));
        if (LoginType.Unknow == loginType
                || TextUtils.isEmpty(openId)
                || TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(mediaSource)) {
            GDTLogger.i("TADPrivacyCGI params is invalid");
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        // QQ and WeiXin logins use different key names for the same two ids.
        if (LoginType.QQ == loginType) {
            JSONUtilStub.put(jsonObject, "qqopenid", openId);
            JSONUtilStub.put(jsonObject, "qqappid", appId);
        } else if (LoginType.WeiXin == loginType) {
            JSONUtilStub.put(jsonObject, "wxopenid", openId);
            JSONUtilStub.put(jsonObject, "wxappid", appId);
        }
        // Trace for set with mediaSource "m" and stat CLOSE: base URL, then "?media_source=m",
        // "&action_type=enable_interaction", "&stat=CLOSE", then "&info=" followed by the encoded
        // ciphertext.
        cgi = appendParam(cgi, "media_source", mediaSource);
        cgi = appendParam(cgi, "action_type", "enable_interaction");
        //当提供 stat 的值，则表示发起设置的网络请求
        if (!TextUtils.isEmpty(stat)) {
            cgi = appendParam(cgi, "stat", stat);
        }
        //对账号参数进行加密处理
        String params = jsonObject.toString();
        // The encrypted JSON is URL-encoded because it is appended as a query value.
        cgi = appendParam(cgi, "info", Uri.encode(TangramUtil.encryptUserData(params)));
        return cgi;
    }

    /**
     * Returns url unchanged when any argument is empty, so an empty stat never adds a bare key;
     * the first parameter is joined with "?" and later ones with "&", chosen only by whether url
     * already contains "?".
     */
    private static String appendParam(String url, String key, String value) {
        if (StringUtil.isEmpty(key) || StringUtil.isEmpty(value) || StringUtil.isEmpty(url)) {
            return url;
        }
        if (!url.contains("?")) {
            url += "?";
        } else {
            url += "&";
        }
        url += key;
        url += "=";
        url += value;
        return url;
    }

}
