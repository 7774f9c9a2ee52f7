/*
 * Tracks transfer progress per data type against totals given at construction. typeKind decides
 * whether a type is measured by item count or by size. updateProgress, resetType and syncType
 * change the current or total StorageStats, while completedSize, estimateRemaining and
 * getCurrentPercent read them. When no total has a nonzero count, progress falls back to equal
 * percentage slices per data type: advance moves to the next slice, and startPercent and
 * endPercent give its bounds.
 */
package com.tencent.transfer.ui.module.shift.util;

import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.UTransferDataType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ProgressTracker {
    private static final String TAG = "b";

    /**
     * The totals map is the one passed in, held by reference, so resetType also changes the
     * caller's StorageStats.
     */
    private HashMap<UTransferDataType, StorageStats> totalStats;

    /**
     * Filled in the constructor with one empty StorageStats for each key of totalStats.
     */
    private HashMap<UTransferDataType, StorageStats> currentStats;

    private long totalTime = 0L;

    private boolean sizeUnknown = true;

    private int dataTypeCount = 0;

    /**
     * Starts at -1 so that the first advance selects slice 0.
     */
    private int currentIndex = -1;

    /**
     * Stays 0 unless sizeUnknown holds and at least one real type exists; for example, 3 types
     * give 33, so the slices reach only 99.
     */
    private int percentPerType = 0;

    public ProgressTracker(HashMap<UTransferDataType, StorageStats> totalStats) {
        this.totalStats = totalStats;
        this.currentStats = new HashMap<UTransferDataType, StorageStats>();

        Set<UTransferDataType> types = totalStats.keySet();
        for (Iterator<UTransferDataType> iter = types.iterator(); iter.hasNext(); ) {
            final UTransferDataType type = iter.next();
            new StringBuilder("TYPE : ").append(type);
            currentStats.put(type, new StorageStats());

            if (totalStats.get(type).count != 0) {
                sizeUnknown = false;
            }

            // TRANSFER_NONE and TRANSFER_UNKNOWN get progress entries but are not counted as
            // slices.
            if (type != UTransferDataType.TRANSFER_NONE
                    && type != UTransferDataType.TRANSFER_UNKNOWN) {
                dataTypeCount++;
            }
        }
        new StringBuilder("UnKnownSum = ").append(sizeUnknown);
        totalTime = estimateRemaining();
        if (sizeUnknown && dataTypeCount != 0) {
            percentPerType = (int) (100 / dataTypeCount);
            new StringBuilder("Percent per data type : ").append(percentPerType);
        }
    }

    public final long completedSize() {
        long sizeSum = 0L;

        Set<UTransferDataType> types = currentStats.keySet();
        for (Iterator<UTransferDataType> iter = types.iterator(); iter.hasNext(); ) {
            final UTransferDataType type = iter.next();
            // A count-measured type is turned into a size by shifting its count left 10, which is
            // 1024 per item; for example, 5 contacts become 5120.
            sizeSum += typeKind(type) == 2 ? currentStats.get(type).size
                    : currentStats.get(type).count << 10; // estimate
        }

        return sizeSum;
    }

    private long totalSize() {
        long sizeSum = 0L;

        Set<UTransferDataType> types = totalStats.keySet();
        for (Iterator<UTransferDataType> iter = types.iterator(); iter.hasNext(); ) {
            final UTransferDataType type = iter.next();
            sizeSum += typeKind(type) == 2 ? totalStats.get(type).size
                    : totalStats.get(type).count << 10; // estimate
        }

        return sizeSum;
    }

    public final int getCurrentPercent(long elapsed) {
        // The size ratio is used once some size is done; for example, 2048 done of 8192 gives 25.
        if (completedSize() != 0 && totalSize() != 0) {
            new StringBuilder("getCurrentPercent BY Size  : ").append((int) (completedSize() * 100 / totalSize()));
            return (int) (completedSize() * 100 / totalSize());
        }

        // Otherwise the percent comes from the time estimate taken at construction: totalTime 10
        // and elapsed 4 give 60. A totalTime of 0 returns 100 before any division.
        if (totalTime == 0) return 100;
        new StringBuilder("getCurrentPercent BY time  : ").append((int) ((totalTime - elapsed) * 100 / totalTime));
        return (int) ((totalTime - elapsed) * 100 / totalTime);
    }

    public final boolean isSizeUnknown() {
        return sizeUnknown;
    }

    public final long estimateRemaining() {
        long timeLeft = 0L;

        Set<UTransferDataType> types = totalStats.keySet();
        for (Iterator<UTransferDataType> iter = types.iterator(); iter.hasNext(); ) {
            final UTransferDataType type = iter.next();
            if (typeKind(type) == 1) {
                // A count type adds one unit for each started block of 200 remaining items, so 450
                // left adds 3. A size type adds its remaining bytes in MB divided by 4, truncated.
                new StringBuilder("TYPE : ").append(type).append(" left time : ").append(scale(totalStats.get(type).count - currentStats.get(type).count));
                timeLeft += scale(totalStats.get(type).count - currentStats.get(type).count);
            } else {
                new StringBuilder("TYPE : ").append(type).append(" spend : ").append(toSpentUnits(totalStats.get(type).size - currentStats.get(type).size));
                timeLeft += toSpentUnits(totalStats.get(type).size - currentStats.get(type).size);
            }
        }

        return timeLeft;
    }

    public final void updateProgress(UTransferDataType type, long size) {
        // Types with no total are ignored; since currentStats got the same keys at construction,
        // the lookup below then finds an entry.
        if (totalStats.get(type) == null) return;
        final StorageStats currentStat = (StorageStats) currentStats.get(type);
        if (typeKind(type) == 1) {
            // For count types the value is an item count; for size types it is scaled by 1024
            // through a shift left 10, so 3 becomes 3072.
            currentStat.count = (int) size;
        } else {
            currentStat.size = size << 10;
        }
    }

    public final void resetType(UTransferDataType type) {
        if (totalStats.get(type) == null) return;
        totalStats.get(type).count = 0;
        totalStats.get(type).size = 0L;
    }

    public final void syncType(UTransferDataType type) {
        if (totalStats.get(type) == null) return;
        final StorageStats currentStat = (StorageStats) currentStats.get(type);
        // Totals are copied into current only when the total has some count or size, so a type
        // zeroed by resetType keeps its current progress.
        if (totalStats.get(type).count != 0 || totalStats.get(type).size != 0) {
            currentStat.count = totalStats.get(type).count;
            currentStat.size = totalStats.get(type).size;
        }
    }

    public static int typeKind(UTransferDataType type) { // 1 = measured by item count, 2 = measured by size
        switch (type) {
            case TRANSFER_CONTACT:
            case TRANSFER_SMS:
            case TRANSFER_CALENDAR:
                return 1;
            case TRANSFER_CALLLOG:
                return 1;
            case TRANSFER_PHOTO:
            case TRANSFER_MUSIC:
            case TRANSFER_VIDEO:
            case TRANSFER_WECHAT_FILE:
            case TRANSFER_CONTACT_PHOTO:
                return 2;
            case TRANSFER_SOFTWARE:
                if (TApplication.enabled) {
                    return 1;
                } else {
                    return 2;
                }
            default:
                return 1;
        }
    }

    private static int scale(int count) {
        if (count == 0) return 0;
        return count / 200 + 1;
    }

    private static int toSpentUnits(long size) {
        return (int) (size / 1024L / 1024L / 4L); // size in MB divided by 4
    }

    public final void advance(UTransferDataType type) {
        // Each call with a tracked real type moves one slice, even when the same type is passed
        // again.
        if (totalStats.containsKey(type) && type != UTransferDataType.TRANSFER_NONE && type != UTransferDataType.TRANSFER_UNKNOWN) {
            ++currentIndex;
            new StringBuilder("type : ").append(type).append(" currentIndex : ").append(currentIndex);
        }

    }

    public final int startPercent() {
        new StringBuilder("start : ").append(currentIndex * percentPerType);
        return currentIndex * percentPerType;
    }

    public final int endPercent() {
        new StringBuilder("end : ").append(startPercent()).append(percentPerType);
        return startPercent() + percentPerType;
    }
}
