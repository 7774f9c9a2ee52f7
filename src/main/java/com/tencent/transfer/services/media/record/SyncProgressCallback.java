package com.tencent.transfer.services.media.record;

/**
 * 进度通知回调
 * <p/>
 */
public interface SyncProgressCallback
{
    // ---------------------------- 事件 -------------------------//

    /** 迁移状态改变 */
    void onStatus(int statusCode);

    /** 记录的到读取条数和到写入条数 */
    void onCount(int total, int writtenCount, int writeSpendTime);

    /** 备份结果 */
    void onStatsUpdate(int itemId, MediaStats itemStats);

    /** 迁移结束 */
    void onComplete();

    /** 迁移错误 */
    void onError(int errorId);

    /** 迁移取消 */
    void onCancel();
}
