/*
 * Single-method callback, updateAllThreadTime, that takes no arguments and returns nothing.
 */
package com.tencent.transfer.services.dataprovider.access;

/**
 * 线程时间listener
 */
public interface ThreadTimeListener {

    public abstract void updateAllThreadTime();
}
