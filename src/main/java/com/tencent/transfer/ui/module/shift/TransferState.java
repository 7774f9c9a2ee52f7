package com.tencent.transfer.ui.module.shift;

import java.io.Serializable;

/**
 * Public unvalidated fields; they default to 0 and false until set.
 */
public final class TransferState implements Serializable {
    public long totalTime;
    public long elapsedMillis;
    public boolean finished;
    public boolean isAp5G;
    /** Size of the transferred photos and videos, in KB. */
    public long size;
}
