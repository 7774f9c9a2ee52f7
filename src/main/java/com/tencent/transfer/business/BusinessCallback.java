package com.tencent.transfer.business;

/**
 * 商业事件回调函数
 */
public interface BusinessCallback {

    /**
     * 上传商业业务
     */
    void upload();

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
     * @param pos 位置
     * @param channelId 渠道ID
     * @param extendInfo 扩展信息
     */
    void add(int type, String appName, String packageName, String versionName, int versionCode, long fileSize, String url, long categoryId,
            int pos, String channelId, byte[] extendInfo);
}
