/*
 * Immutable holder for an int id; toString gives its decimal text, e.g. 42 gives "42".
 */
package com.tencent.transfer.connect.code;

/**
 * Wraps an integer connection id.
 */
public class ConnectId {
    private final int value;
    public ConnectId(int value) {
        this.value =value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "" + value;
    }
}
