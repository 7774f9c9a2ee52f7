package com.tencent.transfer.connect.access;

/**
 * CE相关定义的变量居合放在这个接口中。
 */
public interface CEMessageDefine {

    /**
     * 连接错误码
     */
    @interface ConnErrCode {
        // 默认值(未知)
        int NONE = 0;
        // 二维码内容不正确
        int UNRECONIZED_QR_STRING = 1;
        // 版本不兼容
        int VERSION_INCOMPATIBLE = 2;
        // 平台选择不对：iOS、Android
        int PLATFORM = 3;
        // AP连接失败
        int CONN_FAIL = 4;
        // APP关闭wifi
        int CONN_FAIL_WIFI_CLOSED = 5;
        // Wifi不可用
        int WIFI_UNAVAILABLE = 6;
        // 连接到非当前会话的AP
        int INCORRECT_AP_CONNECT = 7;
        // AP消息为空
        int AP_MESSAGE_NULL = 8;
        // socket异常
        int SOCKET_ERROR = 9;
        // 直连模式获取ip的json体错误
        int Direct_GET_IP_INFO_ERROR = 10;
        // 直连模式获取ip的json体为空
        int Direct_GET_IP_INFO_EMPTY = 11;
        // 在同一台手机上互传
        int SAME_RECEIVER = 12;
        // 准备就绪
        int CONN_PREPARE = 13;
    }

    /**
     * 扫码连接模式（热点模式、局域网模式）
     */
    @interface ConnType {
        // 热点模式
        int AP = 0;
        // 局域网模式
        int LAN = 1;
        // 不定义
        int UNDEFINED = -1;
    }

    /**
     * 平台定义（iOS、Android）
     */
    @interface Platform {
        // 默认值
        int UNDEFINED = -1;
        // Android平台
        int ANDROID = 1;
        // iOS平台
        int IOS = 2;
    }

    /**
     * 手动操作
     */
    @interface ManualAction {
        // 设置热点
        int AP = 1;
        // 设置Wifi
        int WIFI = 2;
        // 系统写权限
        int SYSTEM_WRITING = 3;
        // GPS开关(定位中)
        int GPS = 4;
    }
}
