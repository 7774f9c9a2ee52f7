/*
 * Deletes rows after an upload: value holds the highest uploaded row id, and only result 1 queues
 * the delete, while 0 or 2 keep the rows for a later upload.
 */
package com.tencent.transfer.usage;

final class FlushCallback implements ResultCallback {

    final int value;

    FlushCallback(int value) {
        this.value = value;
    }

    @Override
    public final void onResult(int result) {
        boolean isSuccess;
        if (result == 1) {
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        if (isSuccess) {
            UsageManager.getInstance().deleteRecords(value);
        }
    }

}
