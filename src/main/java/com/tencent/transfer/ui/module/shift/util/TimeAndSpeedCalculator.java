/*
 * Tracks transfer progress per data type against fixed totals and turns it into a percentage and a
 * remaining-time estimate. Each type is measured by item count or by bytes, as getUnitType
 * decides, and counts are weighted at 1024 per item wherever both kinds are added. The constructor
 * gives current a zeroed entry for each key in totals, and updateProgress and snapshot then fill
 * those entries in. When every total count is zero, advanceIndex and the start and end percent
 * methods split 100 percent evenly across the types.
 */
package com.tencent.transfer.ui.module.shift.util;

import com.tencent.wscl.device.LogUtil;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.model.TransferSize;
import com.tencent.transfer.sdk.access.UTransferDataType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class TimeAndSpeedCalculator {
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataCalculatorType {
    }

    private static final String TAG = TimeAndSpeedCalculator.class.getSimpleName();
    private HashMap<UTransferDataType, TransferSize> totals;
    private HashMap<UTransferDataType, TransferSize> current;
    /**
     * Computed once in the constructor while current is still all zero, so it is the full estimate
     * that getCurrentPercent uses as its time baseline.
     */
    private long estimatedTime = 0;
    /**
     * Stays true only if every total has count 0; sizes are not checked.
     */
    private boolean unknownSum = true;
    private int typeCount = 0;
    /**
     * Starts at -1 so that the first advanceIndex gives index 0.
     */
    private int currentIndex = -1;
    private int percentPerType = 0;

    public TimeAndSpeedCalculator(HashMap<UTransferDataType, TransferSize> totals) {
        this.totals = totals;
        this.current = new HashMap<>();
        for (UTransferDataType key : totals.keySet()) {
            LogUtil.i(TAG, "TYPE : " + key);
            current.put(key, new TransferSize());
            if (totals.get(key).count != 0) {
                unknownSum = false;
            }
            // NONE and UNKNOWN still get progress entries but are left out of the even split.
            if (key == UTransferDataType.TRANSFER_NONE || key == UTransferDataType.TRANSFER_UNKNOWN) {
                // do nothing
            } else {
                typeCount++;
            }
        }

        LogUtil.i(TAG, "UnKnownSum = " + unknownSum);
        estimatedTime = getRemainingTime();

        if (unknownSum && typeCount != 0) {
            // Integer division: 3 types give 33 each, so the last type ends at 99, not 100.
            percentPerType = (int) (100 / typeCount);
            LogUtil.i(TAG, "Percent per data type : " + percentPerType);
        }
    }

    public long getCurrentSize() {
        long totalSize = 0;
        for (UTransferDataType key : current.keySet()) {
            // Example: 50 contacts plus 2048 bytes of photos give 50*1024 + 2048 = 53248.
            if (getUnitType(key) == 2) {
                totalSize += current.get(key).size;
            } else {
                totalSize += current.get(key).count * 1024;
            }
        }
        LogUtil.i(TAG, "get Current size all : " + totalSize);
        return totalSize;
    }

    public long getTotalSize() {
        long totalSize = 0;
        for (UTransferDataType key : totals.keySet()) {
            if (getUnitType(key) == 2) {
                totalSize += totals.get(key).size;
            } else {
                totalSize += totals.get(key).count * 1024;
            }
        }
        LogUtil.i(TAG, "get Current size all : " + totalSize);
        return totalSize;
    }

    public int getCurrentPercent(final long elapsedTime) {
        // Falls back to time when either size is zero; with estimatedTime 40 and 10 seconds
        // elapsed this returns 75, the share of time still remaining.
        if (getCurrentSize() == 0 || getTotalSize() == 0) { // 缺省处理
            if (estimatedTime == 0) {
                return 100;
            } else {
                LogUtil.i(TAG, "getCurrentPercent BY time  : " + (int) ((estimatedTime - elapsedTime) * 100L / estimatedTime));
                return (int) ((estimatedTime - elapsedTime) * 100L / estimatedTime);
            }
        } else {
            // Otherwise this is the ratio of weighted sizes, so 53248 of 106496 gives 50.
            LogUtil.i(TAG, "getCurrentPercent BY Size  : " + (int) (getCurrentSize() * 100L / getTotalSize()));
            return (int) (getCurrentSize() * 100L / getTotalSize());
        }
    }

    public boolean getUnknownSum() {
        return unknownSum;
    }

    public long getRemainingTime() {
        long seconds = 0;
        for (UTransferDataType key : totals.keySet()) {
            // Count types use estimateSeconds; size types assume 4 MB per second, so 100 MB left
            // adds 25 seconds.
            if (getUnitType(key) == 1) {
                LogUtil.i(TAG, "TYPE : " + key + " left time : " + estimateSeconds(totals.get(key).count - current.get(key).count));
                seconds += estimateSeconds(totals.get(key).count - current.get(key).count);
            } else {
                LogUtil.i(TAG, "TYPE : " + key + " spend : " + megabytesPerUnit(totals.get(key).size - current.get(key).size, 4L));
                seconds += megabytesPerUnit(totals.get(key).size - current.get(key).size, 4L);
            }
        }
        LogUtil.i(TAG, "getTime : " + seconds);
        return seconds;
    }

    public void updateProgress(UTransferDataType dataType, long v) {
        // Types missing from totals are ignored; current holds an entry for every key that totals
        // had at construction.
        if (totals.get(dataType) != null) {
            TransferSize progressOfType = current.get(dataType);
            if (getUnitType(dataType) == 1) {
                // 第二个参数为条数
                progressOfType.count = (int) (v);
            } else {
                // For size types v is scaled by 1024, so 512 becomes 524288 bytes.
                progressOfType.size = v * 1024L;
            }
        }
    }

    public void reset(UTransferDataType key) {
        if (totals.get(key) != null) {
            // Zeroes the total, which the caller's map shares, so getTotalSize no longer counts
            // this type.
            totals.get(key).count = 0;
            totals.get(key).size = 0;
        }
    }

    /**
     * take a snapshot of TransferSize
     */
    public void snapshot(UTransferDataType key) {
        if (totals.get(key) != null) {
            TransferSize progressOfType = current.get(key);
            // A type whose total is all zero is left as it is; otherwise its progress is set equal
            // to its total.
            if (totals.get(key).count != 0 || totals.get(key).size != 0) {
                progressOfType.count = totals.get(key).count;
                progressOfType.size = totals.get(key).size;
            }
        }
    }

    /**
     * @return 1 when the type is measured by item count, 2 when measured by byte size
     */
    public int getUnitType(UTransferDataType dataType) {
        switch (dataType) {
            case TRANSFER_PHOTO:
            case TRANSFER_CONTACT_PHOTO:
            case TRANSFER_VIDEO:
            case TRANSFER_MUSIC:
            case TRANSFER_WECHAT_FILE: {
                return 2;
            }
            case TRANSFER_SOFTWARE: {
                if (TApplication.softwareByCount) {
                    return 1;
                } else {
                    return 2;
                }
            }
            default: {
                return 1;
            }
        }
    }

    /**
     * Example: 450 items give 450/200 + 1 = 3 seconds, and 0 items give 0.
     */
    private int estimateSeconds(int count) {
        if (count == 0) {
            return 0;
        } else {
            return count / 200 + 1; // 200个联系人１秒
        }
    }

    private int megabytesPerUnit(long size, long unit) {
        // Converts bytes to whole megabytes, then divides by unit and truncates, so anything under
        // 4 MB with unit 4 gives 0.
        return (int) (size / 1048576L / unit);
    }

    public void advanceIndex(UTransferDataType key) {
        if (!totals.containsKey(key)) {
            return;
        }
        // Skips the same keys the constructor leaves out of typeCount, so the index stays within
        // the split.
        if (key == UTransferDataType.TRANSFER_NONE || key == UTransferDataType.TRANSFER_UNKNOWN) {
            // do nothing
        } else {
            currentIndex++;
            LogUtil.i(TAG, "type : " + key + " currentIndex : " + currentIndex);
        }
    }

    public int getStartPercent() {
        LogUtil.i(TAG, "start : " + currentIndex * percentPerType);
        // With 33 per type, index 1 spans 33 to 66; before any advanceIndex, the index -1 gives
        // -33.
        return currentIndex * percentPerType;
    }

    public int getEndPercent() {
        LogUtil.i(TAG, "end : " + (getStartPercent() + percentPerType));
        return getStartPercent() + percentPerType;
    }
}
