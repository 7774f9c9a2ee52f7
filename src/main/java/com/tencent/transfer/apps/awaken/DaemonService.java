/*
 * Service started by AwakenBoosterCallback.handleAsk. Each start posts a DaemonReportTask with the
 * caller fields from the intent, then handles the encoded device info in outer_device_info. It
 * decodes that info, reports which identifiers are present, fills in a missing OAID or an invalid
 * stored IMEI from it, and keeps the raw encoded value. Every path returns START_NOT_STICKY.
 */
package com.tencent.transfer.apps.awaken;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.DeviceInfo;
import com.tencent.wscl.device.PrefsUtil;

import org.json.JSONObject;

import pelmelix.commonWifi.TccCryptor;

public class DaemonService extends Service {
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind and the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            if (intent == null) {
                // A null intent stops the service with no report.
                stopSelf();
                return START_NOT_STICKY;
            }
            String channelId = intent.getStringExtra("caller_channel_id");
            boolean bizAlive = intent.getBooleanExtra("biz_is_alive", false);
            String guid = intent.getStringExtra("caller_guid");
            String mainReason = intent.getStringExtra("caller_mainReason");
            if (handler == null) {
                // Bound to the calling thread's looper, which is the main thread for
                // onStartCommand, and created only once per service instance.
                handler = new Handler(Looper.myLooper());
            }
            handler.post(new DaemonReportTask(this, mainReason, channelId, bizAlive, guid));
            // Runs synchronously, before the posted report task, with the fixed channel 101 passed
            // to the identifier statistic.
            reportDeviceInfo(intent,"101");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return START_NOT_STICKY;
    }

    /**
     * Public and static, and a null intent returns without doing any work.
     */
    public static void reportDeviceInfo(Intent intent, String channelId){
        if(intent == null){
            return;
        }
        String outerDeviceInfo = getOuterDeviceInfo(intent);
        saveDeviceIds(outerDeviceInfo, channelId);
    }
    private static void saveDeviceIds(String deviceInfo, String channelId) {{
        try {
            // Nothing is reported or stored when outer_device_info is missing or empty.
            if (TextUtils.isEmpty(deviceInfo)) {
                return;
            }
            String desDecodeStr = null;
            String imei = null;
            String oaid = null;
            // Base64 decoding, TccCryptor.decrypt with a null second argument, GBK text decoding
            // and JSON parsing all share one try. A failure at any step leaves imei and oaid null,
            // and the method carries on.
            try {
                byte[] secretByte = Base64.decode(deviceInfo, Base64.DEFAULT);
                final byte[] byteCrypt = TccCryptor.decrypt(secretByte, null);
                desDecodeStr = new String(byteCrypt, "gbk");

                JSONObject jsonObject = new JSONObject(desDecodeStr);
                // optString gives an empty string for a missing field, which the isEmpty checks
                // below treat as absent.
                imei = jsonObject.optString("key1");
                oaid = jsonObject.optString("key2");
            } catch (Throwable e) {
            }
            String oaidCur = DeviceInfo.getOaid();
            String imeiCur = PrefsUtil.getString("U_D_I_I", "");

            // Sends six semicolon-separated fields: incoming OAID present, current OAID present,
            // device-id state, incoming IMEI valid, current IMEI valid, and channel. For example,
            // only an incoming OAID with state 2 and channel 101 gives 1;0;2;0;0;101.
            StatReporter.reportString(38113,
                    (TextUtils.isEmpty(oaid) ? "0" : "1")+";"+
                            (TextUtils.isEmpty(oaidCur) ? "0" : "1")+";"+
                            String.valueOf(DeviceInfo.getDeviceIdState())+";"+
                            (DeviceInfo.isValidImei(imei) ? "1" : "0")+";"+
                            (DeviceInfo.isValidImei(imeiCur) ? "1" : "0")+";"+
                            channelId);
            if(TextUtils.isEmpty(oaidCur)) {
                StatReporter.reportCount(38114);
            }
            // An incoming OAID is written only when none is stored, so an existing OAID is never
            // replaced.
            if (TextUtils.isEmpty(oaidCur) && !TextUtils.isEmpty(oaid)) {
                DeviceInfo.setOaid(oaid);
                StatReporter.reportCount(38115);
            }

            // The stored IMEI is replaced only when it is invalid and the incoming one is valid,
            // and the time of that write is saved next to it.
            if (!DeviceInfo.isValidImei(imeiCur) && DeviceInfo.isValidImei(imei)) {
                PrefsUtil.putString("U_D_I_I", imei);
                PrefsUtil.putLong("L_T_U_D_I", System.currentTimeMillis());
            }

            // The raw Base64 string is stored on every call that reaches here, even when decoding
            // failed.
            PrefsUtil.putString("key_c_p_i", deviceInfo);
        } catch (Throwable e) {
        }
    }}
    private static String getOuterDeviceInfo(Intent intent) {
        if (intent == null) {
            return null;
        }

        String outerDeviceInfo = null;

        try {
            // An absent extra gives null, and any exception while reading extras also gives null,
            // which saveDeviceIds treats as empty.
            if (intent.hasExtra("outer_device_info")) {
                outerDeviceInfo = intent.getStringExtra("outer_device_info");
            }
        } catch (Exception exception) {
            outerDeviceInfo = null;
        }

        return outerDeviceInfo;
    }
}
