/*
 * Supplies configuration to the booster library through BoosterConfigProvider and handles its
 * wake-up requests. getValue answers a fixed set of keys with constants, process checks, the
 * device guid or a stored setting, and returns null for anything else. handlePresp launches
 * AWKSplashActivity in a new task and handleAsk starts DaemonService. Both copy the same caller
 * fields from the JSON extras into the intent extras those components read, and both return true
 * once the start call returns without throwing.
 */
package com.tencent.transfer.apps.awaken;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.ep.booster.control.BoosterConfigProvider;
import com.tencent.shark.dao.DeviceInfoDao;
import com.tencent.wscl.device.ProcessUtil;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.List;

import org.json.JSONObject;

final class AwakenBoosterCallback implements BoosterConfigProvider {
    
    /**
     * Context used for the running-process checks, while handlePresp and handleAsk start
     * components through the caller's context instead.
     */
    Context context;
    
    AwakenBoosterCallback(Context c) {
        context = c;
    }

    @Override
    public List<Integer> getProcessIds() {
        // Builds a new ProcessIdList around this provider on each call.
        return new ProcessIdList(this);
    }

    @Override
    public Object getValue(Context callerContext, String key) {
        // Null or empty keys give null, the same as unknown keys.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Values are boxed objects of mixed types, such as Integer for proId, Boolean for alive
        // and is_biz_process, and String for push_key, push_coop and jce_type, so callers must
        // cast per key.
        if ("proId".equals(key)) {
            return 31;
        }
        if ("alive".equals(key)) {
            // Checked with this provider's stored context, not callerContext, by scanning running
            // process names.
            return AwakenUtils.isProcessRunning(context, "com.tencent.transfer");
        }
        if ("guid".equals(key)) {
            return DeviceInfoDao.getInstance().getGuid();
        }
        if ("push_key".equals(key)) {
            return "coro_ps_b";
        }
        if ("push_coop".equals(key)) {
            return "coro_pg_n";
        }
        if ("jce_type".equals(key)) {
            return "coro_pj_t";
        }
        if ("is_biz_process".equals(key)) {
            // Unlike alive, this asks about the caller's own process through callerContext.
            return ProcessUtil.isMainProcess(callerContext);
        }
        if ("has_user_auth".equals(key)) {
            return SettingsManager.getInstance().getBoolean("KY_HA_AW_PC");
        }
        return null;
    }

    @Override
    public boolean handlePresp(Context callerContext, JSONObject extraParam) {
        try {
            ComponentName cn = new ComponentName("com.tencent.transfer",
                    "com.tencent.transfer.apps.awaken.AWKSplashActivity");
            Intent intent = new Intent();
            // NEW_TASK lets callerContext start the activity even when it is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // platform_id is set whether or not extraParam is present.
            intent.putExtra("platform_id", "epbooster");
            if (extraParam != null) {
                // These empty initial values are all overwritten below. optString returns an empty
                // string for absent keys, so every extra put here is a non-null string.
                String extraParamStr = "";
                String channelId = "";
                boolean bizAlive = false;
                String guid = "";
                String mainReason = "";
                extraParamStr = extraParam.optString("deviceInfo");
                channelId = extraParam.optString("channel");
                guid = extraParam.optString("guid");
                mainReason = extraParam.optString("mainReason");
                // The alive flag is worked out here at request time from a running-process scan,
                // not read from extraParam.
                bizAlive = AwakenUtils.isProcessRunning(context, "com.tencent.transfer");
                intent.putExtra("outer_device_info", extraParamStr);
                intent.putExtra("caller_channel_id", channelId);
                intent.putExtra("biz_is_alive", bizAlive);
                intent.putExtra("caller_guid", guid);
                intent.putExtra("caller_mainReason", mainReason);
            }
            // The component is given by explicit package and class name, so the intent targets
            // AWKSplashActivity whatever package callerContext belongs to.
            intent.setComponent(cn);
            callerContext.startActivity(intent);
            return true;
        } catch (Throwable e) {
        }
        // Any failure, including startActivity throwing, is swallowed without a trace and reported
        // as false.
        return false;
    }

    @Override
    public boolean handleAsk(Context callerContext, JSONObject extraParam) {
        try {
            // Unlike handlePresp, this builds a class-based intent for the service, and no task
            // flag is set.
            Intent wakenIntent = new Intent(callerContext, DaemonService.class);
            wakenIntent.putExtra("platform_id", "epbooster");
            if (extraParam != null) {
                String extraParamStr = "";
                String channelId = "";
                boolean bizAlive = false;
                String guid = "";
                String mainReason = "";
                extraParamStr = extraParam.optString("deviceInfo");
                channelId = extraParam.optString("channel");
                guid = extraParam.optString("guid");
                mainReason = extraParam.optString("mainReason");
                bizAlive = AwakenUtils.isProcessRunning(context, "com.tencent.transfer");
                wakenIntent.putExtra("outer_device_info", extraParamStr);
                wakenIntent.putExtra("caller_channel_id", channelId);
                wakenIntent.putExtra("biz_is_alive", bizAlive);
                wakenIntent.putExtra("caller_guid", guid);
                wakenIntent.putExtra("caller_mainReason", mainReason);
            }
            // DaemonService.onStartCommand reads these extras, and outer_device_info feeds its
            // device-id handling.
            callerContext.startService(wakenIntent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns false after printing the stack trace when building the intent or starting the
        // service throws.
        return false;
    }
}
