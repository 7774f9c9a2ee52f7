/*
 * Lets a host activity attach a listener for selection counts.
 */
package com.tencent.transfer.apps.file.wechat;

public interface ProgressAware {

    void setProgressListener(ProgressListener listener);
}
