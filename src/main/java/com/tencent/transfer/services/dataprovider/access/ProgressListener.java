package com.tencent.transfer.services.dataprovider.access;

/**
 * 此接口是针对数据服务提供方注册使用的，供其回调进度信息
 */
public interface ProgressListener {

    /**
     * 回调进度信息
     * @param type
     *            数据操作类型
     * @param totalcount
     *            该类型数据总共有多少条
     * @param okcount
     *            目前为止成功的数据条数
     * @param failcount
     *            失败的条数
     */
    void onProgress(DataProviderType type, int totalcount,
            int okcount,
            int failcount, int duplicate, int okrate,
            final Object fileobj, String name, int processid);
}
