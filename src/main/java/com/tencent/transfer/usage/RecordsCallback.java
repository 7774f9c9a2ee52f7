/*
 * Uploads a non-empty record list and, on success, has FlushCallback delete the rows up to the
 * last record's id.
 */
package com.tencent.transfer.usage;

import java.util.List;

final class RecordsCallback implements UsageManager.UsageListener {

    @Override
    public final void onRecordsLoaded(List<UsageRecord> records) {
        if (records != null && !records.isEmpty()) {
            // Rows come sorted by ascending _id, so the last id is the highest sent; rows inserted
            // after the query get higher ids and survive the delete.
            int lastId = records.get(records.size() - 1).getRecordId();
            UsageUploader uploader = new UsageUploader();
            uploader.upload(records, new FlushCallback(lastId));
        }
    }

}
