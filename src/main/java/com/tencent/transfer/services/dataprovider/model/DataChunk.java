/*
 * Named byte array with position and length fields. The setters and getters store and hand back
 * the same array reference, so changes made through either side are shared.
 */
package com.tencent.transfer.services.dataprovider.model;

/**
 * 位元组数组的数据模型
 */
public final class DataChunk
{
    /**
     * Nothing here relates position or length to the array's size; both start at 0.
     */
    private int position;
    private int length;
    private byte[] data;
    private String name;
    public final int getPosition() {
        return position;
    }
    public final void setPosition(int position) {
        this.position = position;
    }
    public final int getLength() {
        return length;
    }
    public final void setLength(int length) {
        this.length = length;
    }
    public final byte[] getData() {
        return data;
    }
    public final void setData(byte[] data) {
        this.data = data;
    }
    public final String getName() {
        return name;
    }
    public final void setName(String name) {
        this.name = name;
    }
}
