package com.tencent.transfer.business;

/**
 * 商业事件分发器
 */
public final class BusinessDispatcher {

    /**
     * 监听器
     */
    private static BusinessCallback listener = null;

    /**
     * 注册回调函数
     */
    public static void setListener(BusinessCallback businessCallback) {
        // Only one listener is kept; a later call replaces it and null turns dispatch off.
        listener = businessCallback;
    }

    /**
     * 添加商业事件
     *
     * @param type 商业类型
     * @param appName appname
     * @param packageName 包名
     * @param versionName 版本名
     * @param versionCode 版本号
     * @param fileSize 文件大小
     * @param url 访问的url
     * @param categoryId 应用类别ID
     * @param pos 在界面的位置
     * @param channelId 渠道ID
     * @param extendInfo 扩展信息
     */
    public static void add(int type, String appName, String packageName, String versionName, int versionCode, long fileSize, String url,
            long categoryId, int pos, String channelId, byte[] extendInfo) {
        // Without a listener the event is dropped silently.
        if (null != listener) {
            listener.add(type, appName, packageName, versionName, versionCode, fileSize, url, categoryId, pos, channelId, extendInfo);
        }
    }

    /**
     * 上传商业事件
     */
    public static void upload() {
        // Without a listener nothing is uploaded.
        if (null != listener) {
            listener.upload();
        }
    }
}
