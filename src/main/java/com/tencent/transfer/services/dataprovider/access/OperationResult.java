/*
 * Result of one provider operation: a DataStatus that starts at DATA_STATUS_SUCC and an int error
 * code that starts at 0, which matches ProviderErrorCode.SUCC.toInt().
 */
package com.tencent.transfer.services.dataprovider.access;

/**
 * 数据操作返回结果类
 */
public final class OperationResult {
    /**
     * 本次数据操作的结果状态，默认为成功。
     */
    private IDataProvider.DataStatus status = IDataProvider.DataStatus.DATA_STATUS_SUCC;

    /**
     * 操作的错误码。
     */
    private int code;

    /**
     * 取得该次数据操作时，返回的状态值
     * @return DataStatus对象，表示本次数据操作的状态
     */
    public IDataProvider.DataStatus getStatus() {
        return status;
    }

    /**
     * 设置本次数据请求的操作结果状态
     * @param status
     *            DataStatus枚举值之一
     */
    public void setStatus(final IDataProvider.DataStatus status) {
        // A null status is stored as given, so getStatus then returns null instead of the success
        // default.
        this.status = status;
    }

    /**
     * 设置错误码
     * @param code
     *            操作错误码
     */
    public void setCode(final int code) {
        this.code = code;
    }

}
