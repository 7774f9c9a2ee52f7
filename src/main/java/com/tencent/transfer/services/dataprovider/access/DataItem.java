/*
 * Data packet returned by a provider's getData and getOpretData, carrying an OperationResult that
 * stays null until setResult is called.
 */
package com.tencent.transfer.services.dataprovider.access;

/**
 * 数据取回后进行封装的数据结构对象
 */
public final class DataItem extends DataPacket {
    /**
     * 操作结果详细信息
     */
    private OperationResult result;

    public OperationResult getResult() {
        return result;
    }

    public void setResult(final OperationResult result) {
        this.result = result;
    }
}
