package com.tencent.transfer.sdk.access;

import java.io.Serializable;
import java.util.List;

/**
 * One status report of a transfer or an import, handed from the engine to the UI's listeners and
 * passed between screens as INTENT_EXTRA_RESULT_MESSAGE.
 */
public class TransferStatusMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Number of apps the result screens show as downloading. */
    public int softCount;

    private UTransferState status;
    private UTransferDataType dataType;
    private int progress;
    private int currentIndex;
    private int totalIndex;
    private int currentSize;
    private int totalSize;
    private int fileType;
    private String fileName;
    private int resultCode;
    private UTransferRes finalResult;
    private List<TransferResult> result;
    private List<InitDataSummary> dataSummaries;
    private TransferSpeedArg transferSpeedArg;
    private int transferNum;
    private int cancelDataType;
    private int destPlatform;
    private String syncKey;
    private String exception;
    private int add;
    private int update;
    private int repeat;
    private long totalSizeForUI;
    private long totalTimeForUI;
    private boolean transferSoftFastMode;

    public UTransferState getStatus() {
        return status;
    }

    public void setStatus(UTransferState status) {
        this.status = status;
    }

    public UTransferDataType getDataType() {
        return dataType;
    }

    public void setDataType(UTransferDataType dataType) {
        this.dataType = dataType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getTotalIndex() {
        return totalIndex;
    }

    public void setTotalIndex(int totalIndex) {
        this.totalIndex = totalIndex;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public UTransferRes getFinalResult() {
        return finalResult;
    }

    public void setFinalResult(UTransferRes finalResult) {
        this.finalResult = finalResult;
    }

    public List<TransferResult> getResult() {
        return result;
    }

    public void setResult(List<TransferResult> result) {
        this.result = result;
    }

    public List<InitDataSummary> getDataSummaries() {
        return dataSummaries;
    }

    public void setDataSummaries(List<InitDataSummary> dataSummaries) {
        this.dataSummaries = dataSummaries;
    }

    public TransferSpeedArg getTransferSpeedArg() {
        return transferSpeedArg;
    }

    public void setTransferSpeedArg(TransferSpeedArg transferSpeedArg) {
        this.transferSpeedArg = transferSpeedArg;
    }

    public int getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(int transferNum) {
        this.transferNum = transferNum;
    }

    public int getCancelDataType() {
        return cancelDataType;
    }

    public void setCancelDataType(int cancelDataType) {
        this.cancelDataType = cancelDataType;
    }

    public int getDestPlatform() {
        return destPlatform;
    }

    public void setDestPlatform(int destPlatform) {
        this.destPlatform = destPlatform;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public int getAdd() {
        return add;
    }

    public void setAdd(int add) {
        this.add = add;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setTotalSizeForUI(long totalSizeForUI) {
        this.totalSizeForUI = totalSizeForUI;
    }

    public void setTotalTimeForUI(long totalTimeForUI) {
        this.totalTimeForUI = totalTimeForUI;
    }

    public void setTransferSoftFastMode(boolean transferSoftFastMode) {
        this.transferSoftFastMode = transferSoftFastMode;
    }

    /** Bytes sent so far. */
    public int getCurrent() {
        return currentSize;
    }

    /** Bytes to send in all. */
    public int getTotal() {
        return totalSize;
    }
}
