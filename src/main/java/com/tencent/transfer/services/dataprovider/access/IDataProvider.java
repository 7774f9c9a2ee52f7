/*
 * Contract that every data provider follows: init with protocol and target versions and a request,
 * then read batches with getData or write received packets with writeBack. Progress goes to a
 * registered ProgressListener, and totals come back through getLocalOperateDetail. Results arrive
 * as a DataItem or an OperationResult, whose DataStatus tells success, end, error or low memory.
 */
package com.tencent.transfer.services.dataprovider.access;

/**
 * 此类为服务提供类的接口
 */
public interface IDataProvider {
    /**
     * 初始化参数
     * @param protoversion
     *            协议版本
     * @param targetversion
     *            业务版本
     * @param request
     *            请求对象
     */
    void init(final int protoversion, final int targetversion,
            final BaseRequest request);

    /**
     * 获取服务类的数据操作类型
     * @return 返回数据操作类型枚举值
     */
    DataProviderType getDataCtrlType();

    /**
     * 清理该服务所缓存的数据
     */
    void clear();

    /**
     * 取消操作
     */
    void cancel();

    /**
     * 获取本地操作细节
     */
    SyncStatistics getLocalOperateDetail();

    /**
     * 取得指定的一批数据
     */
    DataItem getData(final int timeout);

    /**
     * 存储本次服务过程中新增或修改的数据
     */
    OperationResult writeBack(DataPacket data);

    /**
     * 回写修改的数据
     */
    OperationResult writeBackOpret(DataPacket data);

    /**
     * 取本地修改过的数据
     */
    DataItem getOpretData();

    /**
     * 注册一个进度回调接口
     * @param listener
     *            进度更新回调接口对象
     */
    void registerListener(final ProgressListener listener);

    /**
     * Error codes are kept as ints: SUCC is 0 and the failure codes run from 30000 upward. toInt
     * returns the number given to each constant, not its ordinal.
     */
    public enum ProviderErrorCode {
        SUCC(0),
        RECEIVE_DATA_ERROR(30000),
        DATA_TYPE_ERROR(30001),
        UNPACKAGE_ERROR(30002),
        PACKAGE_ERROR(30003),
        ENCRYPT_ERROR(30004),
        DECRYPT_ERROR(30005),
        ZIP_ERROR(30005),
        UNZIP_ERROR(30005),
        READ_DB_ALLID_NULLORZERO(30006),
        EXE_DB_ERROR(30007),
        READ_DB_ERROR(30008),
        PHOTO_ID_ERROR(30009),
        ERROR_NONE(30010);

        private int iValue;

        private ProviderErrorCode(int value) {
            iValue = value;
        }

        public final int toInt() {
            return iValue;
        }

    }

    /**
     * Status values map to 0 through 3 in declaration order, so toInt and ordinal agree for this
     * enum.
     */
    public enum DataStatus {
        /**
         * 表示数据操作成功
         */
        DATA_STATUS_SUCC(0),

        /**
         * 表示数据操作结束
         */
        DATA_STATUS_END(1),

        /**
         * 表示数据操作时出现错误
         */
        DATA_STATUS_ERROR(2),

        /** 内存不足错误 */
        MEMORY_NOTENOUGH_ERROR(3);

        private int iValue;

        private DataStatus(int value) {
            iValue = value;
        }

        public final int toInt() {
            return iValue;
        }
    }
}
