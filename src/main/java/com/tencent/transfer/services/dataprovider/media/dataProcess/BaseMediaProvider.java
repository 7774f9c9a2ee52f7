/*
 * Moves media files between two devices in fixed-size chunks. On the sending side, setMediaMd5
 * queues the files. getData then reads each file from disk in segments and hands out one chunk per
 * call, and writeBackOpret takes the peer's acknowledgements to record the sent files and update
 * the statistics. On the receiving side, writeBack buffers incoming chunks and appends them to a
 * save path supplied by the subclass, then queues one TaskStatus per write for getOpretData to
 * drain. Both sides share currentUploadObject, begin and one SyncStatistics object, and report
 * progress through the registered ProgressListener; init must run before clear or cancel.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.tencent.heif.HeifUtils;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.media.record.SyncRecord;
import com.tencent.transfer.services.dataprovider.access.BaseRequest;
import com.tencent.transfer.services.dataprovider.access.DataPacket;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.IMediaProvider;
import com.tencent.transfer.services.dataprovider.access.OperationResult;
import com.tencent.transfer.services.dataprovider.access.ProgressListener;
import com.tencent.transfer.services.dataprovider.access.SyncStatistics;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.services.dataprovider.model.DataChunk;
import com.tencent.transfer.services.dataprovider.model.MediaFile;
import com.tencent.transfer.services.dataprovider.model.PageResult;
import com.tencent.transfer.services.dataprovider.model.TaskStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * Subclasses supply only the save directory and the full save path; the instanceof checks in
 * insertMediaData decide which saved files get a media-scanner broadcast or HEIF conversion.
 */
abstract class BaseMediaProvider implements IMediaProvider {

    private static final String TAG = "MediaProvider";

    /**
     * Files still waiting to be read on the sending side, filled by setMediaMd5 in list order.
     */
    private Queue<MediaFile> mUploadIdqueue = null;

    /**
     * On the sending side this is the file being read; on the receiving side it is the file whose
     * chunks are being appended, so both paths rely on it.
     */
    private MediaFile currentUploadObject = null;

    private ProgressListener mListener;

    /**
     * Chunks already cut from the current file and waiting for getData to hand them out one at a
     * time.
     */
    private Queue<DataChunk> mediaPiece = null;

    /**
     * Received chunks held until constructMedia has enough of them to write, or has seen the
     * file's last chunk.
     */
    private Queue<DataChunk> downloadMediaPiece = null;

    /**
     * Lookup table for files by their path, which is the key that travels in chunk names and
     * TaskStatus names.
     */
    private List<MediaFile> mNeedShiftList = null;

    private List<MediaFile> mAllListBeforeDeduplication = null;

    /**
     * Per-write results on the receiving side, drained and emptied by getOpretData.
     */
    private List<TaskStatus> mOpRetList = null;

    private SyncStatistics mLocalOperateDetail;

    /**
     * Set by getMedia once the queue is empty and no bytes of the current file remain; getData
     * uses it to mark the final chunk.
     */
    private boolean isDataEnd = false;

    /**
     * Kilobytes the peer has acknowledged, summed from TaskStatus speed values in writeBackOpret.
     */
    private int currentClientFlowNumK = 0;

    /**
     * Distinct artist values of files received so far; its size is the count reported with event
     * 4.
     */
    private Set<String> fileReceivedList;

    private Set<String> fileSendedList;

    private int K_SIZE = 1024;

    private int currentServerFlowNumK = 0;

    protected Context context;

    /**
     * Bytes of the current outgoing file not yet read; zero means getMedia should move to the next
     * queued file.
     */
    private long remain = 0;

    /**
     * Total chunk count of the current outgoing file, sent in every chunk's position field.
     */
    private int currentPieceNum = 0;

    /**
     * 1-based index of the last chunk cut from the current outgoing file.
     */
    private int currentPieceNo = 0;

    /**
     * Read offset into the outgoing file when sending, and bytes already written to the incoming
     * file when receiving.
     */
    private long begin = 0;

    /**
     * Upper bound in bytes for one FileUtils.readFileSegment call; constructMedia also divides it
     * by opNum to get its flush threshold.
     */
    private int maxNum = 0;

    private int opNum = 0;

    private int mReceivePhotoSize = 0;

    private BaseRequest dataTransferArgs = null;

    /**
     * The constructor replaces this instance with a new one before registering it, so the
     * registered receiver is the one clear unregisters.
     */
    private MediaFileCompletedReceiver mReceiver = new MediaFileCompletedReceiver();

    /**
     * One block of bytes ready to be appended to a received file; md5 carries the chunk name,
     * which is the file's path key.
     */
    private final class ReceivedMediaData {

        /**
         * 媒体文件信息
         */
        public String md5;

        /**
         * 文件内容
         */
        public byte[] data;

        /**
         * 是否发完
         */
        boolean isLast;
    }

    /**
     * insertMediaData reports its outcome with these values, but writeBack ignores the returned
     * value.
     */
    private enum WriteResult {
        /**
         * 写入成功
         */
        DATA_WRITE_SUCC(0),
        /**
         * 其他错误
         */
        OTHER_ERROR(1),
        /**
         * 内存不够
         */
        MEMORY_NOTENOUGH_ERROR(2);

        private int value = 0;

        /**
         * 构造函数 设置值
         *
         * @param value int
         */
        WriteResult(int value) {
            this.value = value;
        }

        /**
         * 获取值
         *
         * @return int 值
         */
        public final int toInt() {
            return value;
        }
    }

    /**
     * Registers for ACTION_MEDIA_FILE_RECEIVED, which insertMediaData broadcasts, so clear must be
     * called to unregister the receiver.
     */
    BaseMediaProvider(Context context) {
        this.context = context;
        mReceiver = new MediaFileCompletedReceiver();
        this.context.registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_FILE_RECEIVED));
    }

    @Override
    public void init(int opNum, int maxNum, BaseRequest dataTransferArgs) {
        this.opNum = opNum;
        this.maxNum = maxNum;
        this.dataTransferArgs = dataTransferArgs;
        fileReceivedList = new HashSet<>();
        fileSendedList = new HashSet<>();
    }

    /**
     * clear
     */
    @Override
    public void clear() {
        // Unregisters the receiver from the constructor; a second clear would unregister a
        // receiver that is no longer registered.
        context.unregisterReceiver(mReceiver);
        mediaPiece = null;
        mUploadIdqueue = null;
        currentUploadObject = null;
        mediaPiece = null;
        downloadMediaPiece = null;
        mNeedShiftList = null;
        mOpRetList = null;
        currentClientFlowNumK = 0;
        currentServerFlowNumK = 0;
        mReceivePhotoSize = 0;
        fileSendedList.clear();
        fileSendedList.clear();
        // Reports event 12 with the accumulated statistics after all transfer state is reset.
        notice(getDataCtrlType(), 12, 0, 0, 0, 0,
                getLocalOperateDetail(), null, 0);
    }

    @Override
    public void cancel() {
        mediaPiece = null;
        mUploadIdqueue = null;
        currentUploadObject = null;
        mediaPiece = null;
        downloadMediaPiece = null;
        mNeedShiftList = null;
        mOpRetList = null;
        currentClientFlowNumK = 0;
        currentServerFlowNumK = 0;
        mReceivePhotoSize = 0;
        fileSendedList.clear();
        fileSendedList.clear();
        // Resets the same state as clear but keeps the receiver registered, and reports event 13
        // instead.
        notice(getDataCtrlType(), 13, 0, 0, 0, 0,
                getLocalOperateDetail(), null, 0);
    }

    @Override
    public void registerListener(ProgressListener listener) {
        mListener = listener;
    }

    @Override
    public DataItem getData(int cacheSize) {
        DataItem dataItem = null;
        getMedia(cacheSize);
        if (mediaPiece != null && mediaPiece.peek() != null) {
            DataChunk media = mediaPiece.poll();
            OperationResult result = new OperationResult();
            result.setCode(0);
            if (isDataEnd) {
                if (mediaPiece.size() == 0) {
                    result.setStatus(IDataProvider.DataStatus.DATA_STATUS_END);
                } else {
                    result.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
                }
            } else {
                result.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
            }
            dataItem = new DataItem();
            dataItem.setData(media);
            dataItem.setResult(result);
            dataItem.setStatus(DataPacket.PacketStatus.SUCCESS);
        }
        return dataItem;
    }

    /**
     * Fills mediaPiece only when it is empty: it takes the next queued file if the current one is
     * exhausted, reads up to maxNum bytes from offset begin, and splits them into cacheSize
     * chunks.
     */
    private void getMedia(int cacheSize) {
        byte[] data = null;
        if (mediaPiece != null && mediaPiece.size() > 0) {
            return;
        }

        if (mUploadIdqueue == null || mUploadIdqueue.size() == 0) {
            if (remain == 0) {
                isDataEnd = true;
                return;
            }
        }

        // Normally one poll is enough, because remain becomes the file's dateTaken; only a file
        // whose dateTaken is zero leaves remain at zero, and that file is skipped.
        while ((remain == 0) && ((mUploadIdqueue.peek()) != null)) {
            currentUploadObject = mUploadIdqueue.poll();
            if (currentUploadObject == null) {
                isDataEnd = true;
                return;
            }
            // dateTaken is used as the file length in bytes, so this is the chunk count rounded
            // up; for example, 2500 bytes with cacheSize 1000 gives 2 + 1 = 3 chunks.
            currentPieceNum = (int) (currentUploadObject.dateTaken / (long) cacheSize
                    + ((currentUploadObject.dateTaken % (long) cacheSize == 0) ? 0 : 1));
            currentPieceNo = 0;
            remain = currentUploadObject.dateTaken;
            begin = 0;
        }

        if (currentUploadObject != null) {
            // album is the path that gets read; for example, with remain 2500 and maxNum 2000 this
            // call reads 2000 bytes and the next reads the last 500.
            data = FileUtils
                    .readFileSegment(currentUploadObject.album, (int) begin,
                            (remain <= maxNum) ? (int) remain : maxNum);
        }
        // A null or empty read drops the rest of this file, so the next call moves on to the next
        // queued file.
        if (data == null || data.length == 0) {
            begin = 0;
            remain = 0;
        }

        if (mediaPiece == null) {
            mediaPiece = new LinkedList<DataChunk>();
        }
        if (data != null) {
            for (int i = 0; i < data.length; ) {
                byte[] cacheData;
                // Chunks are full-sized while at least cacheSize bytes remain; the final chunk of
                // the file takes only the remainder, such as 500 of 2500 bytes.
                if (remain >= cacheSize) {
                    cacheData = new byte[cacheSize];
                    System.arraycopy(data, i, cacheData, 0, cacheSize);
                    i += cacheSize;
                } else {
                    cacheData = new byte[(int) remain];
                    System.arraycopy(data, i, cacheData, 0, (int) remain);
                    i += (int) remain;
                }

                DataChunk pieceTmp = new DataChunk();
                pieceTmp.setName(currentUploadObject.path);
                // length holds the 1-based chunk index and position holds the total count; the
                // receiver treats position equal to length as the file's last chunk.
                pieceTmp.setLength(++currentPieceNo);
                pieceTmp.setPosition(currentPieceNum);

                pieceTmp.setData(cacheData);
                mediaPiece.offer(pieceTmp);
                begin += cacheData.length;
                remain -= cacheData.length;
            }
        }
        // Sets the end flag as soon as the last bytes are queued, so getData can mark the final
        // chunk without another read.
        if (mUploadIdqueue.size() == 0 && remain == 0) {
            isDataEnd = true;
        }
    }

    @Override
    public DataItem getOpretData() {
        DataItem dataItem = null;
        if (mOpRetList == null || mOpRetList.size() == 0) {
            dataItem = new DataItem();
            dataItem.setResult(new OperationResult());
            return dataItem;
        }
        PageResult pageResultOut = new PageResult();
        List<TaskStatus> taskStatus = new ArrayList<TaskStatus>();
        for (TaskStatus status : mOpRetList) {
            taskStatus.add(status);
        }
        mOpRetList.clear();
        pageResultOut.setItems(taskStatus);
        dataItem = new DataItem();
        dataItem.setData(pageResultOut);
        dataItem.setResult(new OperationResult());
        return dataItem;
    }

    @Override
    public OperationResult writeBack(DataPacket packet) {
        DataChunk item = (DataChunk) packet.getData();

        ReceivedMediaData data = null;

        data = constructMedia(item);

        insertMediaData(data);
        OperationResult op = new OperationResult();
        op.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
        op.setCode(0);
        return op;
    }

    /**
     * Buffers chunks and returns null until it has either the file's last chunk or maxNum / opNum
     * buffered chunks; then it joins them in arrival order into one block.
     */
    private ReceivedMediaData constructMedia(DataChunk item) {
        ReceivedMediaData data = null;
        if (item == null) {
            return data;
        }
        if (downloadMediaPiece == null) {
            downloadMediaPiece = new LinkedList<DataChunk>();
        }

        // The received kilobyte count truncates each chunk separately, so a 1500-byte chunk adds 1
        // and a 900-byte chunk adds 0.
        mReceivePhotoSize = mReceivePhotoSize + item.getData().length;
        currentServerFlowNumK += (item.getData().length / K_SIZE);

        downloadMediaPiece.offer(item);
        StringBuilder log = new StringBuilder();
        log.append("mReceiveSize ");
        log.append(currentServerFlowNumK);

        // The last chunk's block is marked isLast, which tells insertMediaData to close the file.
        if (item.getPosition() == item.getLength()) {
            int offset = 0;
            byte[] bytes = new byte[mReceivePhotoSize];
            DataChunk pieceTmp;
            while (downloadMediaPiece.peek() != null) {
                pieceTmp = downloadMediaPiece.poll();
                if (pieceTmp == null) {
                    mReceivePhotoSize = 0;
                    downloadMediaPiece.clear();
                    return null;
                }
                byte[] phothBytes = pieceTmp.getData();
                System.arraycopy(phothBytes, 0, bytes, offset, phothBytes.length);
                offset += phothBytes.length;
            }
            downloadMediaPiece.clear();
            data = new ReceivedMediaData();
            data.md5 = item.getName();
            data.data = bytes;
            data.isLast = true;
            mReceivePhotoSize = 0;
        } else if (downloadMediaPiece.size() >= maxNum / opNum) {
            int offset = 0;
            byte[] bytes = new byte[mReceivePhotoSize];
            DataChunk pieceTmp;
            while (downloadMediaPiece.peek() != null) {
                pieceTmp = downloadMediaPiece.poll();
                if (pieceTmp == null) {
                    mReceivePhotoSize = 0;
                    downloadMediaPiece.clear();
                    return null;
                }
                byte[] phothBytes = pieceTmp.getData();
                System.arraycopy(phothBytes, 0, bytes, offset, phothBytes.length);
                offset += phothBytes.length;
            }
            downloadMediaPiece.clear();
            data = new ReceivedMediaData();
            data.md5 = item.getName();
            data.data = bytes;
            data.isLast = false;
            mReceivePhotoSize = 0;
        }
        return data;
    }

    /**
     * Finds the file by its path key, appends the block to its saved file, and records the result;
     * after the last block it also triggers media scanning, HEIF conversion and a completion
     * broadcast.
     */
    private WriteResult insertMediaData(ReceivedMediaData dataItem) {

        boolean writeResult = false;
        MediaFile media;

        if (dataItem == null) {
            return WriteResult.OTHER_ERROR;
        }
        media = getMediaListItem(dataItem.md5);
        if (media == null) {
            return WriteResult.OTHER_ERROR;
        }

        // A name chosen by an earlier block wins, so later blocks of the same file keep appending
        // to the file that was first created.
        String fileName = "";
        if (media.savedName != null && media.savedName.length() > 0) {
            fileName = fileNameOf(media.savedName);
        } else {
            fileName = fileNameOf(media.artist);
        }

        fileReceivedList.add(media.artist);

        if (dataItem.isLast) {
            // A block for the file already in progress is appended to its current name; any other
            // file first gets a name that does not yet exist in the save directory.
            if (currentUploadObject != null && currentUploadObject.path.equals(media.path)) {
                writeResult = FileUtils
                        .appendBytes(getDefaultSavePathWithFileName(fileName),
                                dataItem.data.length,
                                dataItem.data);
                // Clearing the in-progress file lets the next file with the same name get a fresh
                // unique name instead of being appended to this one.
                currentUploadObject = null;
                begin = 0;
            } else {
                begin = 0;
                media.savedName = findUniqueName(getDefaultSavePath(), fileName);
                writeResult = FileUtils
                        .appendBytes(getDefaultSavePathWithFileName(media.savedName), dataItem.data.length,
                                dataItem.data);
                currentUploadObject = null;
            }
        } else {
            if (currentUploadObject != null && currentUploadObject.path.equals(media.path)) {
                writeResult = FileUtils
                        .appendBytes(getDefaultSavePathWithFileName(fileName),
                                dataItem.data.length,
                                dataItem.data);
                currentUploadObject = media;
                begin += dataItem.data.length;
            } else {
                begin = 0;
                media.savedName = findUniqueName(getDefaultSavePath(), fileName);
                writeResult = FileUtils
                        .appendBytes(getDefaultSavePathWithFileName(media.savedName), dataItem.data.length,
                                dataItem.data);
                currentUploadObject = media;
                begin += dataItem.data.length;
            }
        }

        // Event 4 reports the number of distinct received files and the received kilobytes against
        // the total kilobytes of all files.
        notice(getDataCtrlType(), 4,
                fileReceivedList.size(), 0,
                currentServerFlowNumK,
                (int) getTotalFlowK(), null, media.artist, media.status);
        generalOpret(writeResult, media, dataItem.data.length, dataItem.isLast);
        if (dataItem.isLast) {
            if (this instanceof PictureProvider) {
                // HEIF conversion is queued only for picture providers on Lollipop or later, and
                // only when the source name is a HEIF file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && HeifUtils
                        .isHeifFile(media.artist)) {
                    HeifConversionQueue.getInstance()
                            .enqueue(getDefaultSavePathWithFileName(media.savedName));
                }
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(new File(getDefaultSavePathWithFileName(media.savedName)))));
            } else if (this instanceof VideoProvider || this instanceof MusicProvider) {
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(new File(getDefaultSavePathWithFileName(media.savedName)))));
            }
            UTransferDataType dataType = UTransferDataType.TRANSFER_UNKNOWN;
            // Only the WeChat file stream gets a specific data type in the broadcast; every other
            // provider sends TRANSFER_UNKNOWN.
            switch (getDataCtrlType()) {
                case DATA_WECHAT_FILE_STREAM:
                    dataType = UTransferDataType.TRANSFER_WECHAT_FILE;
                    break;
                default:
                    break;
            }
            // Announces the saved file's full path and path key through
            // ACTION_MEDIA_FILE_RECEIVED, the action this provider's own receiver listens for.
            Intent intent = new Intent(ACTION_MEDIA_FILE_RECEIVED);
            intent.putExtra(EXTRA_FULL_PATH, getDefaultSavePathWithFileName(media.savedName));
            intent.putExtra(EXTRA_DATATYPE, dataType);
            intent.putExtra(EXTRA_MD5, media.path);
            context.sendBroadcast(intent);
        }
        return WriteResult.DATA_WRITE_SUCC;
    }

    /**
     * 取文件名的最后一段，去掉目录部分
     */
    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    /**
     * 在目录下找一个不存在的文件名，存在时在扩展名前追加 (n)
     */
    private String findUniqueName(String dir, String fileName) {
        String candidate = fileName;
        boolean found = false;
        int index = 1;
        while (!found) {
            File file = new File(dir + candidate);
            if (file.isFile() && file.exists()) {
                int dotIndex = fileName.lastIndexOf(".");
                // The suffix is always built from the original name, so names grow as a(1) and
                // a(2) rather than a(1)(2); a name with no dot gets no extension.
                StringBuilder builder = new StringBuilder()
                        .append(dotIndex != -1 ? fileName.substring(0, dotIndex) : fileName)
                        .append("(").append(index).append(")");
                int extIndex = fileName.lastIndexOf(".");
                String extension;
                if (extIndex != -1) {
                    extension = fileName.substring(extIndex);
                } else {
                    extension = "";
                }
                candidate = builder.append(extension).toString();
                index++;
                continue;
            }
            found = true;
        }
        return candidate;
    }

    protected abstract String getDefaultSavePath();

    protected abstract String getDefaultSavePathWithFileName(String fileName);

    /**
     * Progress is dropped silently until registerListener has supplied a listener.
     */
    protected void notice(DataProviderType type, int event, int currentPorcessTaskNum,
            int successTaskNum,
            int currentSendSizeK, int totalSendSizeK, Object obj, String taskName, int
            taskStatus) {
        if (mListener != null) {
            mListener
                    .onProgress(type, event, currentPorcessTaskNum, successTaskNum, currentSendSizeK,
                            totalSendSizeK, obj, taskName, taskStatus);
        }
    }

    /**
     * Queues one TaskStatus per written block, with progress holding the operation type, priority
     * the result code and speed the block size; a finished file also updates the shared
     * statistics.
     */
    private void generalOpret(boolean result, MediaFile item, int size, boolean isFinished) {
        if (item == null) {
            return;
        }
        if (mOpRetList == null) {
            mOpRetList = new ArrayList<TaskStatus>();
        }
        TaskStatus taskStatus = new TaskStatus();
        taskStatus.setProgress(TaskStatus.OperationType.ADD.toInt());
        taskStatus.setTaskName(item.path);
        if (result) {
            taskStatus.setPriority(TaskStatus.ResultCode.SUCC.toInt());
        } else {
            taskStatus.setPriority(TaskStatus.ResultCode.FAIL.toInt());
        }
        taskStatus.setSpeed(size);
        taskStatus.setFinished(isFinished);
        mOpRetList.add(taskStatus);
        if (isFinished) {
            SyncStatistics detail = getLocalOperateDetail();
            // Progress is always ADD here, so a finished successful file raises both the success
            // count and the added count.
            if (taskStatus.getProgress() == TaskStatus.OperationType.ADD.toInt()) {
                if (taskStatus.getPriority() == TaskStatus.ResultCode.SUCC.toInt()) {
                    detail.setSuccessCount(detail.getSuccessCount() + 1);
                    detail.setAddedCount(detail.getAddedCount() + 1);
                }
            } else if (taskStatus.getProgress() == TaskStatus.OperationType.MDF.toInt()) {
                if (taskStatus.getPriority() == TaskStatus.ResultCode.SUCC.toInt()) {
                    detail.setFailCount(detail.getFailCount() + 1);
                }
            } else if (taskStatus.getProgress() == TaskStatus.OperationType.REPEAT.toInt()) {
                if (taskStatus.getPriority() == TaskStatus.ResultCode.SUCC.toInt()) {
                    detail.setSkipCount(detail.getSkipCount() + 1);
                }
            }
            // refuseCount is used as a running total of finished file sizes in kilobytes; for
            // example, a 5000-byte file adds 4.
            detail.setRefuseCount(detail.getRefuseCount() + (int) (item.dateTaken / K_SIZE));
        }
    }

    /**
     * Sums dateTaken over all files to be transferred and truncates once at the end; for example,
     * files of 3000 and 2000 bytes give 4.
     */
    private long getTotalFlowK() {
        long result = 0;
        if (mNeedShiftList != null && mNeedShiftList.size() > 0) {
            for (MediaFile temp : mNeedShiftList) {
                result += temp.dateTaken;
            }
        }
        return result / K_SIZE;
    }

    private SyncStatistics getOpreteDetail() {
        if (mLocalOperateDetail == null) {
            mLocalOperateDetail = new SyncStatistics();
        }
        return mLocalOperateDetail;
    }

    /**
     * Linear search by path; it returns the first match, or null when the list is unset or the
     * path is unknown.
     */
    private MediaFile getMediaListItem(String md5) {
        MediaFile result = null;
        if (mNeedShiftList != null) {
            for (MediaFile temp : mNeedShiftList) {
                if (temp.path.equals(md5)) {
                    return temp;
                }
            }
        }
        return result;
    }

    @Override
    public OperationResult writeBackOpret(DataPacket packet) {
        OperationResult opRet = new OperationResult();
        opRet.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
        if (packet == null) {
            return opRet;
        }
        PageResult payload = (PageResult) packet.getData();
        if (payload == null) {
            return opRet;
        }
        List<TaskStatus> taskStatus = payload.getItems();
        if (taskStatus != null && taskStatus.size() > 0) {
            for (TaskStatus temp : taskStatus) {
                if (temp != null) {
                    currentClientFlowNumK += (temp.getSpeed() / K_SIZE);
                    MediaFile result = getMediaListItem(temp.getTaskName());
                    if (result == null) {
                        return opRet;
                    }
                    fileSendedList.add(result.artist);
                    // The added count is set to the number of distinct artist values sent, so
                    // repeated acknowledgements for one file do not raise it.
                    getOpreteDetail().setAddedCount(fileSendedList.size());
                    notice(getDataCtrlType(), 10,
                            fileSendedList
                                    .size(), 0,
                            currentClientFlowNumK, (int) getTotalFlowK(), null, result.artist,
                            result.status);
                    // Only the acknowledgement for a file's final block writes the sync record and
                    // updates the counts.
                    if (temp.isFinished()) {
                        cacheMediaDataToLocal(result);
                        cacheOperationDetailToRam(temp, result);
                    }
                    opRet.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
                }
            }
        }
        return opRet;
    }

    /**
     * Stores a sent file as a SyncRecord, using its path key as hash, its album as file path, its
     * artist as title and its dateTaken as size.
     */
    private void cacheMediaDataToLocal(MediaFile item) {

        if (item == null) {
            return;
        }
        SyncRecord clientMediaData = new SyncRecord();
        clientMediaData.hash = item.path;
        clientMediaData.path = item.album;
        clientMediaData.title = item.artist;
        clientMediaData.size = item.dateTaken;
        clientMediaData.type = SyncRecord.getFileType(clientMediaData.title);
        System.out.println("clientMediaData.type = " + clientMediaData.type);
        SyncRecord.writeRecord(clientMediaData);
    }

    /**
     * Applies the peer's reported result to the shared statistics; a successful MDF counts as a
     * failure, and every finished file adds its size in kilobytes to refuseCount.
     */
    private void cacheOperationDetailToRam(TaskStatus item, MediaFile fileItem) {
        SyncStatistics detail = getOpreteDetail();
        if (item.getProgress() == TaskStatus.OperationType.ADD.toInt()) {
            if (item.getPriority() == TaskStatus.ResultCode.SUCC.toInt()) {
                detail.setSuccessCount(detail.getSuccessCount() + 1);
                StringBuilder log = new StringBuilder();
                log.append("writeOpret LocalOperateDetail add count = ");
                log.append(detail.getSuccessCount());
            }
        } else if (item.getProgress() == TaskStatus.OperationType.MDF.toInt()) {
            if (item.getPriority() == TaskStatus.ResultCode.SUCC.toInt()) {
                detail.setFailCount(detail.getFailCount() + 1);
            }
        } else if (item.getProgress() == TaskStatus.OperationType.REPEAT.toInt()) {
            if (item.getPriority() == TaskStatus.ResultCode.SUCC.toInt()) {
                detail.setSkipCount(detail.getSkipCount() + 1);
            }
        }
        detail.setRefuseCount(detail.getRefuseCount() + (int) (fileItem.dateTaken / K_SIZE));
    }

    @Override
    public SyncStatistics getLocalOperateDetail() {
        if (mLocalOperateDetail == null) {
            mLocalOperateDetail = new SyncStatistics();
        }
        return mLocalOperateDetail;
    }

    @Override
    public void setMediaMd5(List<MediaFile> needShiftList) {
        if (needShiftList == null || needShiftList.size() == 0) {
            this.mNeedShiftList = new ArrayList<MediaFile>();
            this.mUploadIdqueue = new LinkedList<MediaFile>();
        } else {
            this.mNeedShiftList = needShiftList;

            mUploadIdqueue = new LinkedList<MediaFile>();
            mUploadIdqueue.addAll(this.mNeedShiftList);
        }
        SyncStatistics detail = getOpreteDetail();
        // elapsedTime is used to hold the number of files to transfer.
        detail.setElapsedTime(this.mNeedShiftList.size());
        // The skip count is the number of files removed by deduplication; for example, 10 before
        // and 7 after gives 3, and either setter may run first.
        if (this.mNeedShiftList != null && mAllListBeforeDeduplication != null
                && mAllListBeforeDeduplication.size() >= mNeedShiftList.size()) {
            detail.setSkipCount(mAllListBeforeDeduplication.size() - mNeedShiftList.size());
        }
    }

    @Override
    public void setMediaAllMd5BeforeDeduplication(List<MediaFile> needShiftList) {
        if (needShiftList != null && needShiftList.size() > 0) {
            mAllListBeforeDeduplication = needShiftList;
        }
        if (mNeedShiftList != null && mAllListBeforeDeduplication != null
                && mAllListBeforeDeduplication.size() >= mNeedShiftList.size()) {
            getOpreteDetail().setSkipCount(mAllListBeforeDeduplication.size() - mNeedShiftList
                    .size());
        }
    }

    /**
     * Action of the broadcast sent after each fully received file; the constructor registers for
     * it.
     */
    public static final String ACTION_MEDIA_FILE_RECEIVED = "action_media_file_reveiced";

    public static final String EXTRA_FULL_PATH = "fullpath";

    public static final String EXTRA_MD5 = "md5";

    public static final String EXTRA_DATATYPE = "datatype";
}
