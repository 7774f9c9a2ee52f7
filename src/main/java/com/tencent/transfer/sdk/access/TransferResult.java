package com.tencent.transfer.sdk.access;

import com.tencent.transfer.services.media.record.MediaItem;

import java.io.Serializable;
import java.util.List;

/**
 * All fields are serialized, including localDataRecord, so that list and its items must be
 * serializable at runtime too.
 */
public class TransferResult implements Serializable {
    /**
     * Keep this value fixed unless objects serialized earlier should stop deserializing.
     */
    private static final long serialVersionUID = 220334414353134788L;
    private UTransferRes result;
    /**
     * 数据的类型
     */
    private UTransferDataType dataType;

    /**
     * 发生错误时候的信息
     */
    private int errorCode = 1;
    /**
     * 成功数量
     */
    private int succNum;
    /**
     * 总数
     */
    private int all;

    /**
     * allFlow and flow are ints, unlike time, so they cannot hold values above Integer.MAX_VALUE.
     */
    private int allFlow;

    private int flow;

    /**
     * These three counts are set independently; nothing here checks that they add up to succNum or
     * all.
     */
    private int addNum;
    private int updateNum;
    private int repeatNum;

    private List<MediaItem> localDataRecord;

    /**
     * 传输总耗时
     */
    private long time;

    public int getRefusedCode() {
        return refusedCode;
    }

    public void setRefusedCode(int refusedCode) {
        this.refusedCode = refusedCode;
    }

    /**
     * Unlike errorCode, refusedCode defaults to 0.
     */
    private int refusedCode;
    /**
     * 当前该类型的数据项，是否有结束，（同一类型的数据项，已经全部接收完毕）
     */
    private boolean isTransferEnd = true;

    /**
     * Gets the result.
     * @return the result
     */
    public UTransferRes getResult() {
        return result;
    }

    /**
     * Sets result.
     * @param result
     */
    public void setResult(UTransferRes result) {
        this.result = result;
    }

    /**
     * Gets the data type.
     * @return the data type
     */
    public UTransferDataType getDataType() {
        return dataType;
    }

    /**
     * Sets data type.
     * @param dataType
     */
    public void setDataType(UTransferDataType dataType) {
        this.dataType = dataType;
    }

    /**
     * Gets the error code.
     * @return the error code
     */
    public int getErrorCode() {
        // Returns 1 until setErrorCode is called.
        return errorCode;
    }

    /**
     * Sets error code.
     * @param errorCode
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Gets the success count.
     * @return the success count
     */
    public int getSuccNum() {
        return succNum;
    }

    /**
     * Sets succ num.
     * @param succNum
     */
    public void setSuccNum(int succNum) {
        this.succNum = succNum;
    }

    /**
     * Gets the total count.
     * @return the total count
     */
    public int getAll() {
        return all;
    }

    /**
     * Sets the total count.
     * @param all
     */
    public void setAll(int all) {
        this.all = all;
    }

    /**
     * Gets the flow.
     * @return the flow
     */
    public int getFlow() {
        return flow;
    }

    /**
     * Sets the flow.
     * @param flow
     */
    public void setFlow(int flow) {
        this.flow = flow;
    }

    /**
     * Gets the local data record.
     * @return the local data record
     */
    public List<MediaItem> getLocalDataRecord() {
        return localDataRecord;
    }

    /**
     * Sets the local data record.
     * @param localDataRecord
     */
    public void setLocalDataRecord(List<MediaItem> localDataRecord) {
        // Stores the caller's list itself, so later changes to that list show through the getter.
        this.localDataRecord = localDataRecord;
    }

    /**
     * Gets the total flow.
     * @return the total flow
     */
    public int getAllFlow() {
        return allFlow;
    }

    /**
     * Sets the total flow.
     * @param allFlow
     */
    public void setAllFlow(int allFlow) {
        this.allFlow = allFlow;
    }

    /**
     * Gets the time.
     * @return the time
     */
    public long getTime() {
        return time;
    }

    /**
     * Sets the time.
     * @param val
     */
    public void setTime(long val) {
        this.time = val;
    }

    /**
     * Gets the added count.
     * @return the added count
     */
    public int getAddNum() {
        return addNum;
    }

    /**
     * Sets the added count.
     * @param val
     */
    public void setAddNum(int val) {
        this.addNum = val;
    }

    /**
     * Gets the updated count.
     * @return the updated count
     */
    public int getUpdateNum() {
        return updateNum;
    }

    /**
     * Sets the updated count.
     * @param val
     */
    public void setUpdateNum(int val) {
        this.updateNum = val;
    }

    /**
     * Gets the repeated count.
     * @return the repeated count
     */
    public int getRepeatNum() {
        return repeatNum;
    }

    /**
     * Sets the repeated count.
     * @param val
     */
    public void setRepeatNum(int val) {
        this.repeatNum = val;
    }

    /**
     * Sets whether the transfer has ended.
     * @param transferEd
     */
    public void setTransferEd(boolean transferEd) {
        isTransferEnd = transferEd;
    }

    /**
     * Gets whether the transfer has ended.
     * @return boolean
     */
    public boolean isTransferEnd() {
        // Defaults to true, so a result reports its type as finished unless setTransferEd(false)
        // is called.
        return isTransferEnd;
    }

}
