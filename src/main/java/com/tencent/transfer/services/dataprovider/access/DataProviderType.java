package com.tencent.transfer.services.dataprovider.access;

/**
 * 服务类提供的数据类型
 */
public enum DataProviderType {
    /**
     * 联系人
     */
    DATA_CONTACT,

    /**
     * 群组
     */
    DATA_GROUP,

    /**
     * 短信
     */
    DATA_SMS,

    /**
     * 通话记录
     */
    DATA_CALLLOG,

    /**
     * 日历
     */
    DATA_CALENDAR,

    /**
     * 传输流头信息
     */
    DATA_TRANS_STREAM_HEAD,

    /**
     * 照片
     */
    DATA_PICTURE_STREAM,

    /**
     * 视频
     */
    DATA_VIDEO_STREAM,

    /**
     * 音频
     */
    DATA_AUDIO_STREAM,

    /**
     * 程序
     */
    DATA_SOFTWARE_STREAM,

    /**
     * 照片列表
     */
    DATA_PICTURE_LIST,

    /**
     * 视频列表
     */
    DATA_VIDEO_LIST,

    /**
     * 音频列表
     */
    DATA_AUDIO_LIST,

    /**
     * 软件列表
     */
    DATA_SOFTWARE_LIST,

    /**
     * 微信文件流
     */
    DATA_WECHAT_FILE_STREAM,

    /**
     * 微信文件列表
     */
    DATA_WECHAT_FILE_LIST;
}
