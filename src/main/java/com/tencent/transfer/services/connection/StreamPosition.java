package com.tencent.transfer.services.connection;

/**
 * Mutable offset and length pair; both start at 0 and the setters store any int, negative
 * included, without checks.
 */
public final class StreamPosition {
    /** 偏移值 */
    private int offset = 0;
    /** 长度 */
    private int length = 0;

    /**
     * 返回偏移值
     *
     * @return 偏移值
     */
    public final int getOffset() {
        return offset;
    }

    /**
     * 设置偏移值
     *
     * @param offset 偏移值
     */
    public final void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 返回长度
     *
     * @return 长度
     */
    public final int getLength() {
        return length;
    }

    /**
     * 设置长度
     *
     * @param length 长度
     */
    public final void setLength(int length) {
        this.length = length;
    }
}
