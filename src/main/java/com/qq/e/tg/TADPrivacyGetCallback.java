/*
 * Handles the network result of a privacy status query. A 200 response whose JSON code is 20000
 * yields the "stat" string, which is cached under the login app id and openid before onSuccess is
 * called. Every other outcome ends in onFailed with the server's code, RSP_CODE_ERROR or
 * RSP_EXCEPTION. Both callbacks measure elapsed time against the caller's startTime, which is
 * expected to be a SystemClock.uptimeMillis reading.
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
 * Response handler for get. It reports 3200002 on success, 3200003 on failure, and the duration as
 * 3200007 on every path.
 */
final class TADPrivacyGetCallback implements NetworkCallBack {
    /**
     * Supplies the login app id and openid that key the cached status.
     */
    private LoadAdParams params;
    private TADPrivacyCGI.Callback callback;
    private long startTime;
    TADPrivacyGetCallback(LoadAdParams params, TADPrivacyCGI.Callback callback, long startTime){
        this.params = params;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public final void onException(Exception e) {
        EventReporter.report(3200003L, new Pair[]{Pair.create("error", String.valueOf(TADPrivacyCGI.ErrorCode.RSP_EXCEPTION)),
                Pair.create("errMsg", e.getMessage())});
        callback.onFailed(TADPrivacyCGI.ErrorCode.RSP_EXCEPTION);
        GDTLogger.e("TADPrivacyCGI [get onException]", e);
        // Uptime is read twice, once for the value and once for the parameter, so the two can
        // differ slightly.
        EventReporter.reportDuration(3200007L, SystemClock.uptimeMillis() - startTime,
                new Pair[]{EventReporter.durationParam(SystemClock.uptimeMillis() - startTime)});
    }

    @Override
    public final void onResponse(Request request, Response response) {
        try {
            int code = response.getStatusCode();
            GDTLogger.i("TADPrivacyCGI [get status code] = " + code);
            if (code == HttpURLConnection.HTTP_OK) {
                String rspJSON = response.getStringContent();
                JSONObject jsonObject;
                GDTLogger.i("TADPrivacyCGI [get onResponse] = " + rspJSON);
                // The body is logged before parsing, so a body that is not valid JSON still
                // appears in the log before the catch turns it into RSP_EXCEPTION.
                jsonObject = new JSONObject(rspJSON);
                // optInt returns 0 when "code" is missing or cannot be converted to an int, so
                // such a body ends in onFailed(0).
                int cgiCode = jsonObject.optInt("code");
                // 20000 is the only code treated as success. Any other value goes to onFailed as
                // is.
                if (cgiCode == 20000) {
                    // optString gives an empty string when "stat" is missing, and that empty value
                    // is still cached and passed to onSuccess.
                    String stat = jsonObject.optString("stat");
                    //缓存查询到的状态
                    TADPrivacyCGI.saveCacheResult(params.getLoginAppId(), params.getLoginOpenid(), stat);
                    EventReporter.report(3200002L, new Pair[0]);
                    callback.onSuccess(stat);
                } else {
                    EventReporter.report(3200003L, new Pair[]{Pair.create("error", String.valueOf(cgiCode))});
                    callback.onFailed(cgiCode);
                }
            } else {
                EventReporter.report(3200003L, new Pair[]{Pair.create("error", String.valueOf(TADPrivacyCGI.ErrorCode.RSP_CODE_ERROR))});
                // RSP_CODE_ERROR is used for any HTTP status other than 200.
                callback.onFailed(TADPrivacyCGI.ErrorCode.RSP_CODE_ERROR);
            }
        } catch (Throwable t) {
            // The catch also traps exceptions thrown by the callback itself, so if onSuccess
            // throws, onFailed(RSP_EXCEPTION) is called after it.
            EventReporter.report(3200003L, new Pair[]{
                    Pair.create("error", String.valueOf(TADPrivacyCGI.ErrorCode.RSP_EXCEPTION)),
                    Pair.create("errMsg", t.getMessage())});
            callback.onFailed(TADPrivacyCGI.ErrorCode.RSP_EXCEPTION);
            GDTLogger.e("TADPrivacyCGI [get onResponse]", t);
        }
        // Runs after both success and failure, outside the try.
        EventReporter.reportDuration(3200007L, SystemClock.uptimeMillis() - startTime,
                new Pair[]{EventReporter.durationParam(SystemClock.uptimeMillis() - startTime)});
    }
}
