/*
 * Uploads a batch of usage records synchronously. upload groups records by feature id and folds
 * param-less records with the same day, network type and success into one counted entry. It
 * converts each remaining entry into a UsageRecordInfo, sends one UploadRequest through
 * SharkManager, then blocks the calling thread until UploadResponseHandler counts down the latch.
 * The callback gets 2 when nothing is sent and otherwise the handler's 1 or 0.
 */
package com.tencent.transfer.usage;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.tencent.shark.network.SharkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import protocol.UploadRequest;
import protocol.UploadResponse;
import protocol.UsageRecordInfo;

class UsageUploader {

    private static final String TAG = "n";

    private List<UsageRecord> records;

    public UsageUploader() {
    }

    public final void upload(List<UsageRecord> usageRecords, ResultCallback callback) {
        UploadRequest request;
        // Empty or null input reports 2 at once without touching the network.
        if (usageRecords == null || usageRecords.isEmpty()) {
            callback.onResult(2);
            return;
        }
        records = usageRecords;
        if (records == null || records.size() == 0) {
            request = null;
        } else {

            HashMap<Integer, ArrayList<UsageRecord>> statKeyMap = new HashMap();
            List<UsageRecord> records = this.records;
            if (records != null && records.size() > 0) {
                for(UsageRecord record : records) {
                    if(record == null) {
                        continue;
                    }
                    Integer featureId = Integer.valueOf(record.getFeatureId());
                    ArrayList<UsageRecord> featureRecords = statKeyMap.get(featureId);
                    // The first record of each feature opens its group whatever its kind, so later
                    // param-less records can fold into it.
                    if(featureRecords == null) {
                        featureRecords = new ArrayList(1);
                        featureRecords.add(record);
                        statKeyMap.put(featureId, featureRecords);
                        continue;
                    }
                    if(UsageClassifier.MergeMode.KIND_UPDATE == UsageClassifier.classify(record)) {
                        featureRecords.get(0).setSuccess(record.getSuccess());
                        continue;
                    }
                    // A record with param values is never merged and becomes its own entry.
                    if(UsageClassifier.MergeMode.KIND_ADD == UsageClassifier.classify(record)) {
                        featureRecords.add(record);
                        continue;
                    }
                    if(UsageClassifier.MergeMode.KIND_MERGE == UsageClassifier.classify(record)) {
                        // records with the same network type and result on the same day are summed into one count
                        boolean noMatch = true;
                        Iterator<UsageRecord> iterator = featureRecords.iterator();
                        UsageRecord existing;
                        while(iterator.hasNext()) {
                            existing = iterator.next();
                            // Only entries with the same network type and success value are
                            // candidates; their param values are not compared.
                            if((existing.getNetType() != record.getNetType()) || (existing.getSuccess() != record.getSuccess()))
                                continue;
                            long existingTime = existing.getTimestamp();
                            long recordTime = record.getTimestamp();
                            // Integer division by the day length gives the day number since the
                            // epoch in UTC, e.g. 86,400,000 and 172,799,999 both give 1 and count
                            // as the same day, while 172,800,000 gives 2.
                            if(existingTime / DateUtils.DAY_IN_MILLIS == recordTime / DateUtils.DAY_IN_MILLIS) {
                                noMatch = false;
                                // Adds the record's count but at least 1: an entry with count 2
                                // absorbing a record with count 0 or 1 becomes 3, and one
                                // absorbing count 5 becomes 7. The loop does not stop at a match,
                                // so each matching entry gets the count.
                                existing.setCount(existing.getCount() + (record.getCount() > 1 ? record.getCount() : 1));
                            }
                        }
                        // No entry matched, so the record stays a separate entry.
                        if(noMatch) {
                            featureRecords.add(record);
                            continue;
                        }
                    }
                }
            }

            if (statKeyMap == null || statKeyMap.size() <= 0) {
                request = null;
            } else {


                request = new UploadRequest();
                // The input size bounds the entry count, since grouping only drops or merges
                // records.
                request.records = new ArrayList(records.size());

                Set<Map.Entry<Integer, ArrayList<UsageRecord>>> entrySets = statKeyMap.entrySet();
                // HashMap iteration order is unspecified, so features are sent in no fixed order,
                // though each group keeps its insertion order.
                for (Map.Entry<Integer, ArrayList<UsageRecord>> entrySet : entrySets) {
                    if (entrySet == null) {
                        continue;
                    }
                    Integer featureID = entrySet.getKey();
                    List<UsageRecord> filterRecords = entrySet.getValue();
                    if (featureID == null || filterRecords == null || filterRecords.size() <= 0) {
                        continue;
                    }

                    Iterator<UsageRecord> iterator = filterRecords.iterator();
                    String paramValues;
                    while (iterator.hasNext()) {
                        UsageRecord usageRecord = iterator.next();
                        UsageRecordInfo info = new UsageRecordInfo();
                        info.featureId = usageRecord.getFeatureId();
                        // Milliseconds become whole seconds cast to int, e.g. 1,500,000,000,123
                        // becomes 1,500,000,000.
                        info.timestamp = (int)(usageRecord.getTimestamp() / 1000);
                        info.count = usageRecord.getCount();
                        info.params = new ArrayList(0);

                        new StringBuilder("getParamValues ").append(usageRecord);
                        if (UsageClassifier.hasParamValues(usageRecord))
                            paramValues = usageRecord.getParamValues();
                        else {
                            paramValues = null;
                        }

                        new StringBuilder("getCSFeature() featureId=").append(featureID)
                                .append(" paramValues = ").append(paramValues);

                        // A value containing ';' is sent as one element even if it also has '|',
                        // so 'a;b|c' stays whole; otherwise '|' splits it and empty pieces are
                        // dropped, so 'a||b|' gives a and b; a value with neither is one element,
                        // and empty or null gives an empty list.
                        if (!TextUtils.isEmpty(paramValues)) {
                            if (paramValues.contains(";")) {
                                info.paramValues = new ArrayList(1);
                                info.paramValues.add(paramValues);
                            } else if (paramValues.contains("|")) {
                                String[] valueCollect = paramValues.split("\\|");
                                info.paramValues = new ArrayList(valueCollect.length);
                                for (String value : valueCollect) {
                                    if (!TextUtils.isEmpty(value)) {
                                        info.paramValues.add(value);
                                    }
                                }
                            } else {
                                info.paramValues = new ArrayList(1);
                                info.paramValues.add(paramValues);
                            }
                        } else {
                            info.paramValues = new ArrayList(0);
                        }
                        request.records.add(info);
                    }
                }
            }
        }

        // A request with no entries, as when every input record was null, reports 2 instead.
        if (request != null && request.records != null && request.records.size() > 0) {
            CountDownLatch latch = new CountDownLatch(1);
            // The handler reports through callback and counts down the latch; FlushCallback then
            // queues a delete only on 1.
            SharkManager.getInstance().sendRequest(3651, request, new UploadResponse(), new UploadResponseHandler(this, callback, latch), 5000L);
            try {
                // Blocks the caller until the handler runs; an interrupt ends the wait without any
                // result reaching the callback.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            callback.onResult(2);
        }
    }
}
