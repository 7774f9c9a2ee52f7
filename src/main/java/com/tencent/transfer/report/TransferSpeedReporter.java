/*
 * Measures how long each data type takes to transfer and sends one speed event per type. init()
 * must run first to create the start and end maps. markStart and markEnd then stamp the wall-clock
 * time for a type, and reportSpeed pairs those stamps with the caller's item counts to compute
 * items per second. The init and transfer mark methods only record timestamps in static fields
 * that reportSpeed puts into local text, not into events.
 */
package com.tencent.transfer.report;

import android.os.Build;

import com.tencent.beacon.event.UserAction;
import com.tencent.qqpim.base.AppBuildUtil;
import com.tencent.transfer.services.engine.TransferConstants;
import com.tencent.wscl.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class TransferSpeedReporter {
    private static final String TAG = "b";
    
    /**
     * Last start and end time per type in milliseconds; a repeated mark overwrites the earlier
     * time. Both maps stay null until init() runs.
     */
    private static Map<TransferConstants.DataType, Long> startTimes = null;
    private static Map<TransferConstants.DataType, Long> endTimes   = null;
    
    private static long initStart = 0;
    private static long initEnd = 0;
    private static long transferStart = 0;
    private static long transferEnd = 0;
    
    /**
     * Replaces both maps, discarding any marks from an earlier session.
     */
    public static void init() {
        startTimes = new HashMap<TransferConstants.DataType, Long>();
        endTimes = new HashMap<TransferConstants.DataType, Long>();
    }
    
    public static void markStart(TransferConstants.DataType type) {
        // Null and DATATYPE_NONE are ignored; marking any other type before init() would hit a
        // null map.
        if (isValidType(type)) {
            startTimes.put(type, System.currentTimeMillis());
        }
    }
    
    public static void markEnd(TransferConstants.DataType type) {
        if (isValidType(type)) {
            endTimes.put(type, System.currentTimeMillis());
        }
    }
    
    public static void markInitStart() {
        initStart = System.currentTimeMillis();
    }
    
    public static void markInitEnd() {
        initEnd = System.currentTimeMillis();
    }
    
    public static void markTransferStart() {
        transferStart = System.currentTimeMillis();
    }
    
    public static void markTransferEnd() {
        transferEnd = System.currentTimeMillis();
    }
    
    public static void reportSpeed(Map<TransferConstants.DataType, Integer> typeSizeMap, boolean isIosDest, boolean is5G) {
        // Nothing was initialised, so there are no timings to pair.
        if (startTimes == null || endTimes == null) {
            return;
        }
        // Only types with both a start and an end mark are reported, and the maps are not cleared
        // afterwards.
        for (TransferConstants.DataType type : startTimes.keySet()) {
            if (endTimes.containsKey(type)) {
                long time = endTimes.get(type) - startTimes.get(type);
                // A zero duration is skipped because it would divide by zero below.
                if (time == 0) {
                    continue;
                }
                if (!typeSizeMap.containsKey(type)) {
                    continue;
                }
                
                int sizeNum = typeSizeMap.get(type);
                // Items per second, rounded: 500 items over 2000 ms gives 250.
                long speed = Math.round(sizeNum * 1000.0 / (double) time);
                
                // Types with no items send no event, even though their speed was computed.
                if (sizeNum > 0) {
                    
                    StringBuilder sb = new StringBuilder();
                    sb.append(" TYPE : ").append(type).append("     TIME : ").append(time)
                            .append("   SIZE : ").append(sizeNum).append("   SPEED : ")
                            .append(speed);
                    
                    // Whole seconds, truncated: 2500 ms becomes 2.
                    int timeDu = (int) (time / 1000);
                    
                    Map<String, String> eventMap = new HashMap<String, String>();
                    
                    eventMap.put("data_type", type.toString());
                    eventMap.put("data_size", Integer.toString(sizeNum));
                    eventMap.put("data_spend_time", Integer.toString(timeDu));
                    eventMap.put("data_transfer_speed", Long.toString(speed));
                    eventMap.put("api", Integer.toString(DeviceInfo.getSdkInt()));
                    eventMap.put("dest_platform", isIosDest ? "IOS" : "ANDROID");
                    eventMap.put("buildNo", Integer.toString(AppBuildUtil.getBuildNumber()));
                    eventMap.put("ap_type", is5G ? "5G" : "2.4G");
                    
                    // no report on vivo devices with API level 25 or lower
                    if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
                            && Build.MANUFACTURER.equalsIgnoreCase("vivo"))) {
                        continue;
                    }
                    UserAction.onUserAction("We_Share_Transfer_Speed", true, -1, -1,
                            eventMap, true);
                }
            }
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append("transfer spend : ").append(transferEnd - transferStart);
        
        sb = new StringBuilder();
        sb.append("init  spend : ").append(initEnd - initStart);
        
    }
    
    /**
     * Both mark methods use this check, so the maps never hold null or DATATYPE_NONE as a key.
     */
    private static boolean isValidType(TransferConstants.DataType type) {
        return type != null && type != TransferConstants.DataType.DATATYPE_NONE;
    }
    
}
