/*
 * Base class for vendor push channels: a subclass implements onManufactureInit and feeds vendor
 * events into onToken, onRegisterFailed, onPassThroughMessageReceived and onNotificationMsgEvent.
 * manufactureInit must run first, because it stores the context and the IPushRcvService that these
 * callbacks forward to. Pass-through JSON flows into resolvePushMsg, which checks a two-step MD5
 * over the tmf_kv fields and, only for "notification" data, sends a SharkService request and
 * reports it. Notification arrivals and clicks go to the business service and EventReportHelper,
 * and clicks with a jump type also run through PushJumpProcessor.
 */
package com.tencent.ep.pushmanu.impl.vendor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.e.a.a_2;
import com.tencent.ep.e.a.b_2;
import com.tencent.ep.pushmanu.api.TMFPushMessage;
import com.tencent.ep.pushmanu.api.config.IPushRcvService;
import com.tencent.ep.pushmanu.impl.GlobalConstants;
import com.tencent.ep.pushmanu.impl.PushConfigDao;
import com.tencent.ep.pushmanu.impl.PushJumpProcessor;
import com.tencent.ep.pushmanu.impl.PushReporterV2;
import com.tencent.ep.pushmanu.impl.report.EventReportHelper;
import com.tencent.ep.pushmanu.impl.util.Md5Utils;
import com.tencent.ep.shark.api.SharkService;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ManufacturePushClient {
    private static final String TAG = "PushManu_PushClient";

    private final EventReportHelper mReporter = EventReportHelper.getInstance();

    private static final int Cmd_NoticePush = 0xa0;
    private static final int Cmd_SCPushNormalMsg = 13406;


    /**
     * Business receiver, null until manufactureInit succeeds; the callbacks that forward to it
     * rely on that call having run first.
     */
    private IPushRcvService mBusinessPushService;
    private Activity mMainActivity = null;
    private Context mContext = null;


    /**
     * Rebuilds the signature as MD5 of (MD5 of t_tid followed by t_pushId) followed by t_sno, with
     * the numbers appended in decimal, and compares it to t_check. For t_tid "a", t_pushId 5 and
     * t_sno 9, the inner input is "a5" and the outer input is that digest string plus "9".
     */
    private boolean checkPushMsg(String t_tid, long t_sno, long t_pushId, String t_check) {
        String sno_md5 = Md5Utils.getStringMd5(t_tid + t_pushId);
        String sno_all_md5 = Md5Utils.getStringMd5(sno_md5 + t_sno);
        Log.d(TAG, "push msg md5 result=" + sno_all_md5);
        if (sno_all_md5.equals(t_check)) {
            return true;
        }
        return false;
    }

    public Activity getActivity() {
        return mMainActivity;
    }

    public Context getContext() {
        return this.mContext;
    }

    public abstract void onManufactureInit(Context context);

    /**
     * A null context or service leaves the existing state untouched. Both fields are set before
     * onManufactureInit, so token or failure callbacks fired during vendor init can already reach
     * the business service.
     */
    public void manufactureInit(Context context, IPushRcvService pushRcvService) {
        if (context == null || pushRcvService == null) {
            Log.e(TAG, "failed to init manufacture push, context is null");
            return;
        }

        mContext = context;
        mBusinessPushService = pushRcvService;
        
        onManufactureInit(context);
    }

    public void onActivityChanged(Activity activity) {

    }

    /**
     * Action 1 is forwarded as an arrival and reported as event 7, and action 3 as a click
     * reported as event 10. Any other action is only logged. A jump runs only for action 3 with a
     * nonzero jump type, after the click has been forwarded.
     */
    public void onNotificationMsgEvent(Context context, TMFPushMessage message, int action) {
        if (message == null) {
            Log.e(TAG, "onNotificationMsgEvent with null TMFPushMessage!");
            return;
        }

        Log.i(TAG, "onNotificationMsgEvent=" + action + "," + message.toString());

        String jsonExtra = message.getJsonExtra();
        int cmd = message.getCmd();
        int bid = message.getBid();
        if (action == 1) {
            Log.i(TAG, "onNotificationMsgArrived cmd:" + cmd);
            Log.i(TAG, "onNotificationMsgArrived bid:" + bid);
            Log.i(TAG, "onNotificationMsgArrived jsonExtra:" + jsonExtra);
            mBusinessPushService.onNotificationMsgArrived(cmd, bid, jsonExtra);
            mReporter.reportMessageEvent(7, String.valueOf(
                    message.getNotifyId()), "");
        } else if (action == 3) {
            Log.i(TAG, "onNotificationMsgClicked cmd:" + cmd);
            Log.i(TAG, "onNotificationMsgClicked bid:" + bid);
            Log.i(TAG, "onNotificationMsgClicked jsonExtra:" + jsonExtra);
            // Extras starting with "errorCode=" are not passed on; the business service receives
            // cmd 0, bid 0 and an empty string instead.
            if (jsonExtra != null && jsonExtra.startsWith("errorCode=")) {
                try {
                    String[] splitStr = jsonExtra.split("=");
                    String errorCode = splitStr[1];
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
                mBusinessPushService.onNotificationMsgClicked(0, 0, "");

            } else {
                // A null extra becomes an empty string, so the business service never receives
                // null on this path.
                if (jsonExtra == null) {
                    jsonExtra = "";
                }
                Log.d(TAG, "has no json data");
                mBusinessPushService.onNotificationMsgClicked(cmd, bid, jsonExtra);
            }

            mReporter.reportMessageEvent(10, String.valueOf(
                    message.getNotifyId()), "");
        }

        if (action == 3 && message.getJumpType() != 0) {
            // 执行通道方处理

            boolean jumpResult = PushJumpProcessor.doPushJump(context, message.getJumpType(),
                    message.getJumpParam());
            // The jump outcome picks the codes: success reports 1 to PushReporterV2 and 12 to the
            // event reporter, failure reports 5 and 13.
            PushReporterV2.getInstance().reportNCEvent(message, action,
                    jumpResult ? 1 : 5);
            mReporter.reportMessageEvent(
                    jumpResult ? 12 : 13,
                    String.valueOf(
                            message.getNotifyId()), "");
        }
    }

    /**
     * Expects a JSON object with string fields data and tmf_kv. Malformed JSON, a missing field or
     * any exception escaping resolvePushMsg is caught and printed, so the message is dropped.
     */
    public void onPassThroughMessageReceived(String msg) {
        Log.i(TAG, "onReceivePushMsg msg=" + msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String data = jsonObject.getString("data");
            String tmfKv = jsonObject.getString("tmf_kv");
            resolvePushMsg(data, tmfKv);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void onRegisterFailed(long errorCode, String errorReason) {
        Log.d(TAG, "onRegisterFailed errorCode: " + errorCode
                + ", errorReason: " + errorReason);
        IPushRcvService service = mBusinessPushService;
        service.onRegisterFailed(errorCode, errorReason);
    }

    /**
     * Every non-empty token goes to onToken, but onNewToken fires only when the token differs from
     * the stored one, which is then replaced. With "abc" stored, a repeated "abc" triggers only
     * onToken, while "xyz" is saved and also triggers onNewToken.
     */
    public void onToken(String token) {
        Log.i(TAG, "onToken:" + token);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (mBusinessPushService != null) {
            mBusinessPushService.onToken(token);
        }
        String oldToken = PushConfigDao.getInstance().getPushToken();
        if (!oldToken.equals(token)) {
            PushConfigDao.getInstance().setPushToken(token);
            Log.i(TAG, "onNewToken:" + token);
            mBusinessPushService.onNewToken(token);
        }
    }

    public void setActivity(Activity activity) {
        mMainActivity = activity;
        onActivityChanged(activity);
    }

    /**
     * A JSONException leaves the defaults (empty strings and zeros) in place, and the signature
     * check then decides. A non-numeric t_sno, t_biz or t_pushid throws NumberFormatException,
     * which is not caught here.
     */
    public void resolvePushMsg(String data, String tmfKv) {
        Log.d(TAG, "resolvePushMsg data:" + data + ",tmf_kv:" + tmfKv);
        String t_tid = "";
        long t_sno = 0;
        long t_pushId = 0;
        String t_check = "";
        int biz = 0;
        try {
            JSONObject t_jsonObject = new JSONObject(tmfKv);
            t_tid = t_jsonObject.getString("t_tid");
            t_sno = Long.parseLong(t_jsonObject.getString("t_sno"));
            biz = Integer.parseInt(t_jsonObject.getString("t_biz"));
            t_pushId = Long.parseLong(t_jsonObject.getString("t_pushid"));
            t_check = t_jsonObject.getString("t_check");
        } catch (JSONException e) {
            Log.w(TAG, "resolvePushMsg exception:" + e.getMessage());
            e.printStackTrace();
        }
        Log.d(TAG, "data:" + data + ", t_tid:" + t_tid + ", t_sno:" + t_sno + ", t_pushId:" + t_pushId + ", t_check:" + t_check);
        if (!checkPushMsg(t_tid, t_sno, t_pushId, t_check)) {
            //校验不过，不透传不上报
            Log.w(TAG, "push msg check md5 fail!");
            return;
        }
        if (!"notification".equals(data)) {
            //不是通知栏推送，暂不处理
            Log.w(TAG, "push data check fail! don't sendShark!");
            return;
        }
        SharkService shark = GlobalConstants.sSharkService;
        if (shark == null) {
            Log.e(TAG, "shark service is null");
            return;
        }
        Log.d(TAG, "start shark，ignore manu push msg.");
        // The callback passed here only logs. reportPushMsgResult is called right after this call
        // returns, not from onFinish.
        shark.a(Cmd_NoticePush,
                null, null, 0x400, new a_2() {
                    @Override
                    public void onFinish(int request, int iCmd, int iRet, int dataRet, JceStruct jceStruct) {
                        Log.d(TAG, "manu push notice server push onFinish");
                        Log.i(TAG, "seqNo:" + request + "  cmdId:" + iCmd + "  retCode:" + iRet + "  dataRetCode:" + dataRet);
                    }
                }
        );
        PushReporterV2.getInstance().reportPushMsgResult(shark, t_tid, t_sno,
                t_pushId, biz, Cmd_SCPushNormalMsg);
    }
}
