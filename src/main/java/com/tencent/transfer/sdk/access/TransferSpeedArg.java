package com.tencent.transfer.sdk.access;

/**
 *  传输进度监听相关属性
 */
public class TransferSpeedArg implements java.io.Serializable {
    public long startTime;
    public long endTime;
    public long currentTime;
    public long totalDataSize = 0l;
    public long currentDataSize = 0l;
    public long currentSpeed;// 单位 B/S
    public long leftTime; /* 秒 */
    private static final String TAG = "TransferSpeedArg";

    /**
     * 估算剩余时间
     * @param totalSize
     * @param doneSize
     * @param now
     * @param startTime
     * @return
     */
    public long caculateLeftTime(long totalSize, long doneSize, long now, long startTime) {
        // The result is never below 1, and a finished transfer reports 1.
        if (totalSize <= doneSize) {
            return 1; // 传输完成
        } else if (now <= startTime) {
            // When no time has passed, the last stored leftTime is reused, floored at 1.
            return (this.leftTime < 1) ? 1 : leftTime;
        }

        long remain = totalSize - doneSize;

        long speed = caculateCurrentSpeed(doneSize, now, startTime);
        // integer division may yield a zero speed
        if (speed < 1) {
            speed = 1;
        }
        // Example: 5000 left at a speed of 1000 gives 5.
        return (remain / speed < 1 ? 1 : remain / speed);
    }

    /**
     * 估算当前速度 单位(B/S)
     * @param doneSize
     * @param now
     * @param startTime
     * @return
     */
    public long caculateCurrentSpeed(long doneSize, long now, long startTime) {
        if (doneSize <= 0 || now <= startTime) {
            return 1;
        } else {
            long size = doneSize;
            long time = (now - startTime);
            // Integer division: 2500 over a difference of 2 gives 1250, and 1 over 2 gives 0.
            return size / time;
        }
    }

}
