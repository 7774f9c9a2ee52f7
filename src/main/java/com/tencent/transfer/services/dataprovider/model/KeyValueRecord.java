/*
 * Record of a string key, a byte-array value and a string type; the value array is stored and
 * returned by reference, not copied.
 */
package com.tencent.transfer.services.dataprovider.model;

/**
 * 数据封装类
 */
public final class KeyValueRecord
{
    private String key;
    private byte[] value;
    private String type;

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setValue(byte[] value) {
        this.value = value;
    }

    public final byte[] getValue() {
        return value;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
