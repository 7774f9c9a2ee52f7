/*
 * Orders byte arrays by length alone, shortest first; lengths are never negative, so the
 * subtraction cannot overflow.
 */
package com.tencent.wscl.wsdownloader.module.networkload.collections;

import java.util.Comparator;

/** byte数组比较器 */
final class ByteArrayComparator implements Comparator<byte[]> {
    @Override
    public final int compare(byte[] left, byte[] right) {
        return left.length - right.length;
    }
}
