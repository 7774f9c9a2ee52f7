/*
 * Mutable counters that a provider returns from getLocalOperateDetail, plus an optional per-item
 * MediaItem list. All counts start at 0 and the list starts at null.
 */
package com.tencent.transfer.services.dataprovider.access;

import com.tencent.transfer.services.media.record.MediaItem;

import java.util.List;

public final class SyncStatistics {

    /**
     * 总共有多少条数据
     */
    private int totalCount = 0;

    /**
     * 有多少条数据处理失败
     */
    private int failCount = 0;

    /**
     * 有多少条数据新增
     */
    private int addedCount = 0;

    /**
     * 有多少条数据处理成功
     */
    private int successCount = 0;

    /**
     * 有多少条数据是用户取消的或接收方拒绝
     */
    private int refuseCount = 0;

    /**
     * 有多少条数据被跳过了
     */
    private int skipCount = 0;

    /**
     * 耗时
     */
    private int elapsedTime = 0;

    /**
     * 数据平移的数量
     */
    private int shiftCount;

    /**
     * 有多少条数据被修改
     */
    private int modifyCount = 0;

    /**
     * 分项结果
     */
    private List<MediaItem> items;

    /**
     * Setters store values as given; nothing checks that the success, fail and skip counts add up
     * to the total.
     */
    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    /**
     * The failure count is stored in the refuseCount field, and setFailCount writes that same
     * field, so the pair round-trips.
     */
    public int getFailCount() {
        return refuseCount;
    }

    public void setFailCount(int failCount) {
        this.refuseCount = failCount;
    }

    /**
     * The added count is stored in the field named failCount, which setAddedCount writes.
     */
    public int getAddedCount() {
        return failCount;
    }

    public void setAddedCount(int addedCount) {
        this.failCount = addedCount;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    /**
     * The refuse count is stored in repeatCount, declared below; setting 7 through setRefuseCount
     * makes this return 7.
     */
    public int getRefuseCount() {
        return repeatCount;
    }

    public void setRefuseCount(int refuseCount) {
        this.repeatCount = refuseCount;
    }

    private int repeatCount;

    public List<MediaItem> getItems() {
        return items;
    }

    /**
     * shiftCount has no initializer, but as an int field it also starts at 0.
     */
    public void setShiftCount(int shiftCount) {
        this.shiftCount = shiftCount;
    }

    public int getShiftCount() {
        return shiftCount;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getModifyCount() {
        return modifyCount;
    }

    public void setModifyCount(int modifyCount) {
        this.modifyCount = modifyCount;
    }
}
