/*
 * Handles the network result of setting the privacy status. A 200 response whose JSON code is
 * 20000 counts as success, after which the status string given at construction is cached under the
 * login app id and openid. Other server codes, non-200 statuses and exceptions end in onFailed
 * with the server code, RSP_CODE_ERROR or RSP_EXCEPTION. Elapsed time is measured against the
 * caller's startTime on every path.
 */
package com.qq.e.tg;

import android.os.SystemClock;
import android.util.Pair;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.report.EventReporter;
import com.qq.e.comm.util.GDTLogger;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Response handler for set. It reports 3200005 on success, 3200006 on failure, and the duration as
 * 3200008 on every path.
 */
final class TADPrivacySetCallback implements NetworkCallBack {
    private TADPrivacyCGI.Callback callback;
    private LoadAdParams params;
    /**
     * The value being set. It is cached only on success and is never passed to the callback.
     */
    private String status;
    private long startTime;
    TADPrivacySetCallback(TADPrivacyCGI.Callback callback, LoadAdParams params, String status, long startTime){
        this.callback = callback;
        this.params = params;
        this.status = status;
        this.startTime = startTime;
    }

    @Override
    public final void onException(Exception e) {
        EventReporter.report(3200006L, new Pair[]{
                Pair.create("error", String.valueOf(TADPrivacyCGI.ErrorCode.RSP_EXCEPTION)),
                Pair.create("errMsg", e.getMessage())});
        callback.onFailed(TADPrivacyCGI.ErrorCode.RSP_EXCEPTION);
        // Here the duration is reported before the error is logged, the reverse of the order in
        // the get handler.
        EventReporter.reportDuration(3200008L, SystemClock.uptimeMillis() - startTime,
                new Pair[]{EventReporter.durationParam(SystemClock.uptimeMillis() - startTime)});
        GDTLogger.e("TADPrivacyCGI [set onException]", e);
    }

    @Override
    public final void onResponse(Request request, Response response) {
        try {
            int code = response.getStatusCode();
            GDTLogger.i("TADPrivacyCGI [set status code] = " + code);
            if (code == HttpURLConnection.HTTP_OK) {
                String rspJSON = response.getStringContent();
                JSONObject jsonObject;
                // Parsing comes before the log line, so a body that is not JSON is never logged at
                // info level and goes straight to the catch.
                jsonObject = new JSONObject(rspJSON);
                GDTLogger.i("TADPrivacyCGI [set onResponse] = " + rspJSON);
                // A missing code, or one that cannot be converted to an int, reads as 0 and is
                // passed on as failure code 0.
                int cgiCode = jsonObject.optInt("code");
                // 20000 is the only code treated as success. Any other value goes to onFailed as
                // is.
                if (cgiCode == 20000) {
                    // Success is reported and delivered before the cache write, so if onSuccess
                    // throws, caching is skipped and onFailed(RSP_EXCEPTION) follows the onSuccess
                    // call that already ran.
                    EventReporter.report(3200005L, new Pair[0]);
                    //设置动作成功后返回状态为空串
                    callback.onSuccess("");
                    //缓存开启或者关闭的结果
                    TADPrivacyCGI.saveCacheResult(params.getLoginAppId(), params.getLoginOpenid(), status);
                } else {
                    EventReporter.report(3200006L, new Pair[]{Pair.create("error", String.valueOf(cgiCode))});
                    callback.onFailed(cgiCode);
                }
            } else {
                EventReporter.report(3200006L, new Pair[]{Pair.create("error", String.valueOf(TADPrivacyCGI.ErrorCode.RSP_CODE_ERROR))});
                // RSP_CODE_ERROR is used for any HTTP status other than 200.
                callback.onFailed(TADPrivacyCGI.ErrorCode.RSP_CODE_ERROR);
            }
        } catch (Throwable t) {
            EventReporter.report(3200006L, new Pair[]{
                    Pair.create("error", String.valueOf(TADPrivacyCGI.ErrorCode.RSP_EXCEPTION)),
                    Pair.create("errMsg", t.getMessage())});
            callback.onFailed(TADPrivacyCGI.ErrorCode.RSP_EXCEPTION);
            GDTLogger.e("TADPrivacyCGI [set onResponse]", t);
        }
        // Runs after both success and failure, outside the try.
        EventReporter.reportDuration(3200008L, SystemClock.uptimeMillis() - startTime,
                new Pair[]{EventReporter.durationParam(SystemClock.uptimeMillis() - startTime)});
    }
}
