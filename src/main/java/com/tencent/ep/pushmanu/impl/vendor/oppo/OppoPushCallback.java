/*
 * Receives the results of the HeytapPushManager calls made by OppoPushClient, and most of them are
 * only logged. onRegister is the one callback with effects. On first use it fetches the shared
 * ManufacturePushClient, then forwards the registration ID as a token on success, or passes the
 * failure to the client and to EventReportHelper. The status, unregister and error callbacks treat
 * a zero result code (and zero status where one is given) as success, and log an error otherwise.
 */
package com.tencent.ep.pushmanu.impl.vendor.oppo;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.tencent.ep.pushmanu.impl.ManufacturePushManager;
import com.tencent.ep.pushmanu.impl.report.EventReportHelper;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;

public class OppoPushCallback implements ICallBackResultService {

    private static final String TAG = "PushManu_Oppo";

    /**
     * Cached after the first onRegister that finds a client. Until the manager returns one, it
     * stays null and is looked up again on each call.
     */
    private ManufacturePushClient mClient;

    /**
     * Written by OppoPushClient.onActivityChanged with the current activity. Nothing in this class
     * reads it.
     */
    public Activity sFirstActivity;

    public OppoPushCallback() {
        super();

    }

    /**
     * 通知状态回调
     *
     * @param resultCode resultCode与status均为0时视为正常
     * @param status 通知状态
     */
    @Override
    public void onGetNotificationStatus(int resultCode, int status) {
        if (resultCode == 0 && status == 0) {
            Log.d(TAG, "通知状态正常, code=" + resultCode + ",status=" + status);
        } else {
            Log.e(TAG, "通知状态错误, code=" + resultCode + ",status=" + status);
        }

    }

    /**
     * Push状态回调
     *
     * @param resultCode resultCode与status均为0时视为正常
     * @param status Push状态
     */
    @Override
    public void onGetPushStatus(int resultCode, int status) {
        if (resultCode == 0 && status == 0) {
            Log.d(TAG, "Push状态正常, code=" + resultCode + ",status=" + status);
        } else {
            Log.e(TAG, "Push状态错误, code=" + resultCode + ",status=" + status);
        }
    }

    /**
     * 注册结果回调，成功时将registerID作为token上报
     *
     * @param resultCode resultCode为0代表注册成功，其它表示失败
     * @param registerID  registerID
     */
    @Override
    public void onRegister(int resultCode, String registerID) {

        if(mClient == null) {
            mClient = ManufacturePushManager.getInstance().getManufacturePushClient();
        }

        // With no client available yet, the register result is dropped with only a debug log,
        // whether it succeeded or failed. Neither a token nor a failure reaches the client, and
        // nothing is reported.
        if (mClient == null) {
            Log.d(TAG, "maybe the manufacture push is not initialized");
            return;
        }

        if (resultCode == 0) {
            Log.d(TAG, "注册成功, token:" + registerID);
            // A zero code means registerID holds the token, and it goes straight to the client.
            mClient.onToken(registerID);
        } else {
            Log.e(TAG, "注册失败, code=" + resultCode + ",msg=" + registerID);
            // On failure registerID carries the message text. It becomes the reason given to both
            // the client and the event reporter, together with the SDK result code.
            mClient.onRegisterFailed(resultCode, registerID);
            EventReportHelper.getInstance().reportRegisterFailed(resultCode, registerID);
        }
    }

    /**
     * 推送时间设置结果回调
     *
     * @param code 结果码
     * @param result 结果描述
     */
    @Override
    public void onSetPushTime(int code, String result) {
        Log.d(TAG, "SetPushTime, code=" + code + ",result:" + result);
    }

    /**
     * 注销结果回调
     *
     * @param resultCode  resultCode为0代表注销成功，其它表示失败
     */
    @Override
    public void onUnRegister(int resultCode) {
        if (resultCode == 0) {
            Log.d(TAG, "注销成功, code=" + resultCode);
        } else {
            Log.e(TAG, "注销失败, code=" + resultCode);
        }
    }

    /**
     * 错误回调，仅记录日志
     *
     * @param errCode 错误码
     * @param stateStr 错误描述
     */
    @Override
    public void onError(int errCode, String stateStr) {
        Log.e(TAG, "onError, code=" + errCode + ",status=" + stateStr);
    }
}
