package com.tencent.transfer.ui.module.shift;

import java.io.Serializable;

/**
 * Public unvalidated fields; they default to 0 and false until set.
 */
public final class TransferState implements Serializable {
    public long total;
    public long elapsed;
    public boolean finished;
}
