/*
 * Contract for a channel that callers open and close, and from which they read a device list and a
 * BroadcastInfo map keyed by string. RET_CODE lists return codes 0 to 3 for methods, but it is
 * kept only in source.
 */
package com.tencent.transfer.bluetooth;

import WeShare.BroadcastInfo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Map;

/**
 * 蓝牙广播信道
 *
 */


public interface IBroadcastChannel {
    void open();

    void close();

    /**
     * Typed as ArrayList rather than List, so callers may use ArrayList-specific methods on the
     * result.
     */
    ArrayList<BluetoothDeviceInfo> getDevices();

    Map<String, BroadcastInfo> getBroadcastInfos();

    /**
     * 返回码
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.SOURCE)
    public @interface RET_CODE {
        /**
         * 成功
         */
        int SUCCESS = 0;

        /**
         * 启动失败
         */
        int OPEN_FAIL = 1;

        /**
         * 蓝牙设备无效
         */
        int BLUE_TOOTH_INVALID = 2;

        /**
         * 不支持蓝牙广播接口
         */
        int API_NOT_SUPPORTED = 3;
    }
}
