package com.tencent.transfer.services.dataprovider.dao.vcard;

/**
 * Per-record result codes that the DAOs write into their error-code arrays.
 */
public enum ResultCode {
    TCC_ERR_NONE(0),
    TCC_ERR_DATA_INVALID(1),
    TCC_ERR_DATA_COMMAND_FAILED(2);

    private final int value;

    ResultCode(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
