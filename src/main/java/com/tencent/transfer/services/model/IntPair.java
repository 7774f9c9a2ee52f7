/*
 * Mutable pair of ints; the no-argument constructor leaves both at 0.
 */
package com.tencent.transfer.services.model;

public final class IntPair {
    public int x;
    public int y;

    public IntPair() {
    }

    public IntPair(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
}
