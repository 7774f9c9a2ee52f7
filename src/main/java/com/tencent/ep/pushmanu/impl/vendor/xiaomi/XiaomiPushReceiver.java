/*
 * Receives MiPush SDK callbacks and forwards them to the shared ManufacturePushClient.
 * Notification arrivals and clicks are converted by toTMFPushMessage into a TMFPushMessage and
 * passed on with event code 1 or 3. Pass-through content is forwarded as a raw string, and a
 * register result becomes onToken or onRegisterFailed. Each forwarding callback fetches the client
 * from ManufacturePushManager into mClient on first need and skips forwarding while it is still
 * null. Command results only update the cached id, alias, account, topic and accept-time fields
 * and log them.
 */
package com.tencent.ep.pushmanu.impl.vendor.xiaomi;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ep.pushmanu.api.TMFPushMessage;
import com.tencent.ep.pushmanu.impl.GlobalConstants;
import com.tencent.ep.pushmanu.impl.ManufacturePushManager;
import com.tencent.ep.pushmanu.impl.report.EventReportHelper;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class XiaomiPushReceiver extends PushMessageReceiver {

    private static final String TAG = "PushManu_Xiaomi";

    /**
     * These fields hold the argument of the last successful command of each kind; this class
     * writes them and reads them only for logging.
     */
    private String mRegId;
    private String mAlias;
    private String mAccount;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;

    /**
     * Client the callbacks forward to, looked up on first need. It stays null, and events are
     * dropped, until ManufacturePushManager returns one.
     */
    private ManufacturePushClient mClient;

    /**
     * Copies title and description to title and content, then picks the jump type from the extras.
     * An intent_uri equal to LAUNCHER gives 1, and any other non-empty intent_uri gives 3; in both
     * cases that URI is the jump parameter. A non-empty web_uri, checked only when intent_uri is
     * empty, gives 2 with web_uri as the parameter. Otherwise the default of 4 stays.
     */
    private TMFPushMessage toTMFPushMessage(MiPushMessage miPushMessage) {
        TMFPushMessage msg = new TMFPushMessage();
        msg.setTitle(miPushMessage.getTitle());
        msg.setContent(miPushMessage.getDescription());

        // default jump type
        msg.setJumpType(4);

        Map<String, String> extra = miPushMessage.getExtra();
        if (null != extra) {
            String intentUri = extra.get("intent_uri");
            String webUri = extra.get("web_uri");
            if (!TextUtils.isEmpty(intentUri)) {
                if ("LAUNCHER".equals(intentUri)) {
                    msg.setJumpType(1);
                } else {
                    msg.setJumpType(3);
                }
                msg.setJumpParam(intentUri);
            } else if (!TextUtils.isEmpty(webUri)) {
                msg.setJumpType(2);
                msg.setJumpParam(webUri);
            }

            // custom_kv and tmf_kv are copied as they are; either one is null when that extra is
            // absent.
            msg.setJsonExtra(extra.get("custom_kv"));
            msg.setTmfKv(extra.get("tmf_kv"));

        }

        // Source and notify id are set on every message, even when there are no extras.
        msg.setSource(GlobalConstants.TYPE_XIAOMI);
        msg.setNotifyId(miPushMessage.getNotifyId());

        Log.i(TAG, "MiPushMessage to :" + msg.toString());

        return msg;
    }

    /**
     * Joins the elements with a leading space and a space after each one, so {"a","b"} gives " a b
     * " and an empty array gives " ".
     */
    public String arrayToString(String[] strs) {
        String str = " ";
        for (String s : strs) {
            str += s + " ";
        }
        return str;
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miCommandMessage) {
        Log.i(TAG, "xiaomi onCommandResult is called. " + miCommandMessage.toString());
        String command = miCommandMessage.getCommand();
        List<String> arguments = miCommandMessage.getCommandArguments();
        // Arguments may be null or short; a missing position becomes null rather than throwing, so
        // the success branches below can store null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        // For each known command, success caches the argument and failure only logs the reason.
        // Nothing in this method is forwarded to the client, unlike onReceiveRegisterResult.
        if ("register".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = "Register push success. mRegId = " + mRegId;
            } else {
                log = "Register push fail，" + " mRegId = " + cmdArg1 + ", reason：" + miCommandMessage.getReason();
            }
        } else if ("set-alias".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = "Set alias " + mAlias + " success.";
            } else {
                log = "Set alias fail for " + miCommandMessage.getReason() + ".";
            }
        } else if ("unset-alias".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = "Unset alias " + mAlias + " success.";
            } else {
                log = "Unset alias fail for " + miCommandMessage.getReason() + ".";
            }
        } else if ("set-account".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = "Set account " + mAccount + " success.";
            } else {
                log = "Set account fail for " + miCommandMessage.getReason() + ".";
            }
        } else if ("unset-account".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = "Unset account " + mAccount + " success.";
            } else {
                log = "Unset account fail for " + miCommandMessage.getReason() + ".";
            }
        } else if ("subscribe-topic".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = "Subscribe topic " + mTopic + " success.";
            } else {
                log = "Subscribe topic fail for " + miCommandMessage.getReason() + ".";
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = "Unsubscribe topic " + mTopic + " success.";
            } else {
                log = "Unsubscribe topic fail for " + miCommandMessage.getReason() + ".";
            }
        } else if ("accept-time".equals(command)) {
            // accept-time carries two arguments, the start and the end of the window, and they are
            // stored together.
            if (miCommandMessage.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = "Set accept time " + mStartTime + " - " + mEndTime + " success.";
            } else {
                log = "Set accept time fail for " + miCommandMessage.getReason() + ".";
            }
        } else {
            // 其他指令返回，打印API返回值
            log = miCommandMessage.getReason();
        }
        // The result is only logged here; the result code is not acted on beyond choosing the
        // message.
        Log.i(TAG, "xiaomi onCommandResult log: " + log);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Log.i(TAG, "xiaomi onNotificationMessageArrived is called. " + miPushMessage.toString());
        // Same lazy lookup as in the other callbacks; the result is kept in mClient, so later
        // callbacks on this receiver instance reuse it.
        if (mClient == null) {
            mClient = ManufacturePushManager.getInstance().getManufacturePushClient();
        }
        if (mClient != null) {
            TMFPushMessage tmfPushMessage = toTMFPushMessage(miPushMessage);
            // Event code 1 is sent for an arrival, and the click callback sends 3 for the same
            // kind of converted message.
            mClient.onNotificationMsgEvent(context, tmfPushMessage, 1);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Log.i(TAG, "xiaomi onNotificationMessageClicked is called. " + miPushMessage.toString());
        if (mClient == null) {
            mClient = ManufacturePushManager.getInstance().getManufacturePushClient();
        }
        if (mClient != null) {
            TMFPushMessage tmfPushMessage = toTMFPushMessage(miPushMessage);
            mClient.onNotificationMsgEvent(context, tmfPushMessage, 3);
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miMessage) {
        Log.i(TAG, "receive xiaomi manu push, message: " + miMessage.toString());
        String content = miMessage.getContent();
        // Empty or null content is ignored entirely, and the client is not looked up in that case.
        if(!TextUtils.isEmpty(content)) {
            if (mClient == null) {
                mClient = ManufacturePushManager.getInstance().getManufacturePushClient();
            }
            if (mClient != null) {
                // Only the content string is forwarded; the title and extras of a pass-through
                // message are not converted.
                mClient.onPassThroughMessageReceived(content);
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miCommandMessage) {
        Log.i(TAG, "xiaomi onReceiveRegisterResult is called. " + miCommandMessage.toString());
        String command = miCommandMessage.getCommand();
        List<String> arguments = miCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // The client is looked up before branching so that both the success path and the failure
        // path can forward to it.
        if (mClient == null) {
            mClient = ManufacturePushManager.getInstance().getManufacturePushClient();
        }
        String log = "";
        if ("register".equals(command)) {
            // Result code 0 means success. The first argument is the registration id, and it
            // becomes the client's token.
            if (miCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = "Register push success. mRegId = " + mRegId;
                if (mClient != null) {
                    mClient.onToken(mRegId);
                }
            } else {
                // The failure is reported to EventReportHelper even when no client is available.
                // It is then passed to the client with the SDK's code and reason.
                EventReportHelper.getInstance().reportTokenFailed(miCommandMessage.getResultCode(), miCommandMessage.getReason());
                log = "Register push fail.";
                if (mClient != null) {
                    mClient.onRegisterFailed(miCommandMessage.getResultCode(), miCommandMessage.getReason());
                }
            }
        } else {
            // 其他指令返回，打印API返回值
            log = miCommandMessage.getReason();
        }
        Log.i(TAG, "xiaomi onReceiveRegisterResult log: " + log);
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // Only logs the requested permissions and requests nothing. The SDK check below just adds
        // a log line when both the device and the app's target are at API 23 or above.
        super.onRequirePermissions(context, permissions);
        Log.w(TAG, "xiaomi onRequirePermissions is called. need permission" +
                arrayToString(permissions));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M){
            Log.w(TAG, "xiaomi onRequirePermissions SDK_INT >= 23");
        }
    }

}
