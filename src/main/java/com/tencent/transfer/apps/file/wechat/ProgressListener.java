/*
 * Receives how many list items are selected, out of the total.
 */
package com.tencent.transfer.apps.file.wechat;

public interface ProgressListener {

    void onProgress(int progress, int total);
}
