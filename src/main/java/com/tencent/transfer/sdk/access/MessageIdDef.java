/*
 * Defines integer message ids as interface constants, readable by name from any class; as
 * compile-time constants, callers pick up a changed value only when recompiled.
 */
package com.tencent.transfer.sdk.access;

public interface MessageIdDef {

    /**
     * 创建或打开Wi-Fi热点失败
     */
    public static final int CREATE_AP_FAIL = 20;
    
    /**
     * The ids are not contiguous (7 to 11, 20, 27, 1007), so a new id must avoid every value
     * already taken here.
     */
    public static final int OPEN_AP_SUCCESS =27;

    /**
     * 被发送端正常断开连接
     */
    public static final int DEVICE_CONNECT_SOCKET_CLOSE = 7;

    /**
     * 连接发送端时失败
     */
    public static final int DEVICE_CONNECT_SOCKET_FAIL = 8;

    /**
     * 进度改变
     */
    public static final int PROGRESS_CHANGE = 9;

    /**
     * 连接断开
     */
    public static final int DEVICE_CONNECT_SOCKET_ERROR = 10;

    /**
     * 在连接创建以后，更新所有数据
     */
    public static final int UPDATE_ALL = 11;


    /** 开始传输数据 **/
    public static final int MSG_BEGIN_TRANSFER = 1007;

}
