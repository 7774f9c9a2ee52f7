/*
 * Base for media providers that send a device's media file list to the other end and, on the
 * receiving end, decide which remote files still need transferring. On send, getData builds the
 * send list once, from SyncParams entries or the subclass scan, and returns it all in one page
 * marked as the end. On receive, writeBack can drop files already saved locally or recorded as
 * received, then queues the rest in needShiftList and records ADD results that getOpretData
 * drains. writeBackOpret rebuilds needShiftList from the peer's results. All counters share one
 * SyncStatistics, and clear or cancel reset the cached send state.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.access.BaseRequest;
import com.tencent.transfer.services.dataprovider.access.ContactEntry;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.DataPacket;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.DedupParams;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.IMediaListProvider;
import com.tencent.transfer.services.dataprovider.access.OperationResult;
import com.tencent.transfer.services.dataprovider.access.ProgressListener;
import com.tencent.transfer.services.dataprovider.access.SyncParams;
import com.tencent.transfer.services.dataprovider.access.SyncStatistics;
import com.tencent.transfer.services.dataprovider.media.dataProcess.receiverecord.ReceiveRecordDao;
import com.tencent.transfer.services.dataprovider.model.MediaFile;
import com.tencent.transfer.services.dataprovider.model.PageResult;
import com.tencent.transfer.services.dataprovider.model.TaskStatus;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.common.util.Md5Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

abstract class MediaListProvider implements IMediaListProvider {

    private static final String TAG = "MediaListProvider";

    protected Context context = null;


    /**
     * Built at most once by cacheSendListData and reset to null by clear and cancel;
     * writeBackOpret looks task ids up in it.
     */
    private List<MediaFile> cacheMediaSendList = null; // 需要发送的列表

    /**
     * Created lazily by createQueueData, drained by getData and set to null when getData reports
     * the end.
     */
    private Queue<MediaFile> mediaItemQueue = null; // 需要发送给另外一端的消息队列

    /**
     * Snapshot of the local save directory, rebuilt on every writeBack while merge mode is on.
     */
    private List<MediaFile> cacheLocalAllMediaFileList = null; // local的列表

    /**
     * Pending per-file results appended by generalOpret; getOpretData hands out a copy and empties
     * it.
     */
    private List<TaskStatus> mOpretList;

    /**
     * Shared counters, created lazily; elapsedTime is used as an item count and shiftCount as a
     * size in KB (file length / K_SIZE).
     */
    private SyncStatistics mLocalOperateDetail;

    /**
     * Set true by cacheSendListData on every getData call; reset by clear and cancel.
     */
    private boolean mIsDbReadEnd = false; // DB读取结束的标识

    private ProgressListener mListener = null;

    /**
     * Files the receiving end still needs: appended to by writeBack, started over by
     * writeBackOpret.
     */
    List<MediaFile> needShiftList = null; // 需要转移的数据

    /**
     * Request from init; its runtime type selects assigned-file mode (SyncParams) or merge mode
     * (DedupParams).
     */
    private BaseRequest dataTransferArgs = null;

    /**
     * Divisor that turns byte lengths into whole KB, e.g. 5000 bytes counts as 4.
     */
    int K_SIZE = 1024;

    MediaListProvider(Context context) {
        this.context = context;
    }

    @Override
    public void init(int moveMode, int direction, BaseRequest input) {
        this.dataTransferArgs = input;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public abstract DataProviderType getDataCtrlType();

    public abstract List<MediaFile> getAllEntityId();

    protected abstract String getDefaultSavePath();

    /**
     * Resets the cached send state and reports status 12 with the current statistics;
     * needShiftList, pending results and the statistics themselves are kept.
     */
    @Override
    public void clear() {
        cacheLocalAllMediaFileList = null;
        cacheMediaSendList = null;
        mIsDbReadEnd = false;
        mediaItemQueue = null;
        notice(getDataCtrlType(), 12, 0, 0, getLocalOperateDetail(), null);
    }

    @Override
    public void cancel() {
        cacheLocalAllMediaFileList = null;
        cacheMediaSendList = null;
        mIsDbReadEnd = false;
        mediaItemQueue = null;
    }

    // 给主控发送消息
    protected void notice(DataProviderType contentType, int status, int current, int count, Object locale, String extra) {
        // Without a registered listener the progress is dropped; the extra progress arguments are
        // passed as zero.
        if (mListener != null) {
            mListener.onProgress(contentType, status, current, count, 0, 0, locale, extra, 0);
        }
    }

    @Override
    public void registerListener(ProgressListener l) {
        mListener = l;
    }

    /**
     * Builds the send list on the first call, copies it into the queue and drains the whole queue
     * into one page, so one call returns every file. Each file adds one to the item count and
     * dateTaken / K_SIZE to the KB total, e.g. a 10240-byte file adds 10.
     */
    @Override
    public DataItem getData(int progress) {
        cacheSendListData();
        createQueueData();

        List<MediaFile> mediaListItemList = new ArrayList<MediaFile>();

        DataItem dataItem = new DataItem();
        SyncStatistics syncStatistics = getLocalOperateDetail();
        while (mediaItemQueue.peek() != null) {
            MediaFile mediaListItem = mediaItemQueue.poll();
            if (mediaListItem != null) {
                mediaListItemList.add(mediaListItem);
                syncStatistics.setElapsedTime(syncStatistics.getElapsedTime() + 1);
                syncStatistics.setShiftCount(syncStatistics.getShiftCount() + (int) (mediaListItem.dateTaken / K_SIZE));
            }
        }

        final OperationResult opResult = new OperationResult();
        opResult.setCode(0);
        // The read-end flag is always true here and the loop above empties the queue, so this
        // branch reports DATA_STATUS_END and discards the queue.
        if (isDbReadEnd() && mediaItemQueue.size() == 0) {
            mediaItemQueue = null;
            opResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_END);
        } else {
            opResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
        }

        final PageResult pageResult = new PageResult();
        pageResult.setItems(mediaListItemList);
        dataItem.setData(pageResult);
        dataItem.setResult(opResult);
        dataItem.setStatus(DataPacket.PacketStatus.MEDIA_DATA);

        return dataItem;
    }

    /**
     * Appends every cached send item to the queue; a null or empty send list leaves it empty.
     */
    private void createQueueData() {
        if (mediaItemQueue == null) {
            mediaItemQueue = new LinkedList<MediaFile>();
        }

        if (cacheMediaSendList != null) {
            for (MediaFile item : cacheMediaSendList) {
                mediaItemQueue.add(item);
            }
        }
    }

    /**
     * Returns null when nothing is pending; otherwise copies the results into a page, empties the
     * pending list so each result goes out once, and marks the packet OPRET_DATA.
     */
    @Override
    public DataItem getOpretData() {
        if (mOpretList == null || mOpretList.size() == 0) {
            return null;
        }

        final PageResult pageResult = new PageResult();
        final List<TaskStatus> taskStatusList = new ArrayList<TaskStatus>();
        for (TaskStatus statusInfo : mOpretList) {
            taskStatusList.add(statusInfo);
        }
        if (mOpretList != null && mOpretList.size() > 0) {
            mOpretList.clear();
        }
        pageResult.setItems(taskStatusList);

        final DataItem dataItem = new DataItem();
        dataItem.setData(pageResult);
        final OperationResult opResult = new OperationResult();
        opResult.setCode(0);
        opResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
        dataItem.setResult(opResult);
        dataItem.setStatus(DataPacket.PacketStatus.OPRET_DATA);
        return dataItem;
    }

    /**
     * Adds one TaskStatus per file, storing the operation type in the progress field and the
     * file's path key as task id, which writeBackOpret matches against its send list; duplicates
     * in fileList give duplicate entries.
     */
    void generalOpret(List<MediaFile> fileList, int opretType) {
        if (mOpretList == null) {
            mOpretList = new ArrayList<TaskStatus>();
        }

        for (int i = 0; i < fileList.size(); ++i) {
            final TaskStatus statusInfo = new TaskStatus();
            statusInfo.setProgress(opretType);
            statusInfo.setTaskId(fileList.get(i).path);
            mOpretList.add(statusInfo);
        }
    }

    // 过滤已经接收成功的文件
    private void filterReceivedList(List<MediaFile> fileList) {
        // A file counts as received only if the receive records know its path key and the file
        // named by its artist field also exists under the save directory; each removed file raises
        // the skip count.
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        List<MediaFile> removeList = new ArrayList<MediaFile>();
        for (MediaFile item : fileList) {
            if (ReceiveRecordDao.isReceived(item.path)) {
                // 同时判断接收目标文件是否真实存在
                String filePath = resolveInBase(getDefaultSavePath(), item.artist);
                File targetFile = new File(filePath);
                if (targetFile.exists()) {
                    removeList.add(item);
                }
            }
        }

        mLocalOperateDetail = getLocalOperateDetail();
        mLocalOperateDetail.setSkipCount(mLocalOperateDetail.getSkipCount() + removeList.size());

        fileList.removeAll(removeList);
    }

    /**
     * Joins base and fileName by plain concatenation, so base is expected to end with a separator.
     * The joined path is kept only if its canonical form stays inside base; otherwise, or when
     * canonicalizing throws, only the last name component is appended, e.g. base /m/ with ../x.mp3
     * gives /m/x.mp3. A null fileName skips the check.
     */
    private static String resolveInBase(String base, String fileName) {
        String candidate = base + fileName;
        if (fileName == null) {
            return candidate;
        }
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(candidate).getCanonicalPath();
            if (targetPath.startsWith(basePath + File.separator)) {
                return candidate;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base + new File(fileName).getName();
    }

    @Override
    public OperationResult writeBack(DataPacket opret) {
        final PageResult pageResult = (PageResult) opret.getData();
        List<MediaFile> remoteItemList = pageResult.getItems();
        SyncStatistics syncStatistics = getLocalOperateDetail();
        for (MediaFile item : remoteItemList) {
            syncStatistics.setElapsedTime(syncStatistics.getElapsedTime() + 1);
            syncStatistics.setShiftCount(syncStatistics.getShiftCount() + (int) (item.dateTaken / K_SIZE));
        }
        int remoreSize = remoteItemList.size();
        if (getIsMerge()) {
            // MergeList
            cacheLocalAllMediaFileList = cacheAllListData();
            mergeMediaList(remoteItemList, cacheLocalAllMediaFileList);
            // 过滤已经接收成功的文件
            filterReceivedList(remoteItemList);
        }
        // Compares against the size before filtering: 90744 is reported when nothing was removed,
        // 90743 when something was.
        if (remoteItemList.size() == remoreSize) {
            StatReporter.reportCount(90744);
        } else {
            StatReporter.reportCount(90743);
        }
        if (needShiftList == null) {
            needShiftList = new ArrayList<MediaFile>();
        }
        needShiftList.addAll(remoteItemList);

        if (mLocalOperateDetail == null) {
            mLocalOperateDetail = new SyncStatistics();
        }
        mLocalOperateDetail.setAddedCount(remoteItemList.size() + mLocalOperateDetail.getAddedCount());

        generalOpret(remoteItemList, TaskStatus.OperationType.ADD.toInt());

        OperationResult opResult = new OperationResult();
        opResult.setCode(IDataProvider.ProviderErrorCode.SUCC.toInt());
        return opResult;
    }

    /**
     * Removes remote files whose artist and path key both equal a local file's; if either list is
     * null or empty, nothing changes. The nested loops make local × remote comparisons, and each
     * match adds one to the skip count.
     */
    private void mergeMediaList(List<MediaFile> remoteMedia, List<MediaFile> localMedia) {
        if (remoteMedia == null || remoteMedia.isEmpty()
                || localMedia == null || localMedia.isEmpty()) {
            return;
        }

        List<MediaFile> needRemoveList = new ArrayList<MediaFile>();
        for (MediaFile local : localMedia) {
            for (MediaFile remote : remoteMedia) {
                if (remote.artist.equals(local.artist)
                        && remote.path.equals(local.path)) {
                    needRemoveList.add(remote);
                }
            }
        }
        if (needRemoveList.size() > 0) {
            if (mLocalOperateDetail == null) {
                mLocalOperateDetail = new SyncStatistics();
            }
            mLocalOperateDetail.setSkipCount(mLocalOperateDetail.getSkipCount() + needRemoveList.size());
        }
        remoteMedia.removeAll(needRemoveList);
    }

    @Override
    public OperationResult writeBackOpret(DataPacket opret) {
        // needShiftList starts over here, so what writeBack collected is discarded and the list
        // holds only files matched from this result packet.
        needShiftList = new ArrayList<MediaFile>();
        OperationResult opResult = new OperationResult();
        // A null packet, page or item list returns DATA_STATUS_SUCC with needShiftList left empty.
        if (opret == null) {
            opResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
            return opResult;
        }
        final PageResult pageResult = (PageResult) opret.getData();
        if (pageResult == null) {
            opResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
            return opResult;
        }
        List<TaskStatus> opentList = pageResult.getItems();
        if (opentList == null) {
            opResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
            return opResult;
        }
        for (TaskStatus statusInfo : opentList) {
            // Only successful ADD results are taken. A task id missing from the send list is
            // skipped.
            if (statusInfo.getPriority() == TaskStatus.ResultCode.SUCC.toInt()
                    && statusInfo.getProgress() == TaskStatus.OperationType.ADD.toInt()) {
                // 接收信息成功
                MediaFile shiftData = getMediaListItemFromSendList(statusInfo.getTaskId());
                if (shiftData != null) {
                    needShiftList.add(shiftData);
                }
            }
        }

        if (mLocalOperateDetail == null) {
            mLocalOperateDetail = new SyncStatistics();
        }
        // The number of files kept is added to the item count.
        mLocalOperateDetail.setElapsedTime(needShiftList.size() + mLocalOperateDetail.getElapsedTime());

        return opResult;
    }

    @Override
    public SyncStatistics getLocalOperateDetail() {
        if (mLocalOperateDetail == null) {
            mLocalOperateDetail = new SyncStatistics();
        }
        return mLocalOperateDetail;
    }

    // 缓存原始数据库读出数据
    private void cacheSendListData() {
        // The list is built once per session: from SyncParams entries when forceFull is set, else
        // from the subclass scan. The read-end flag is set on every call because the whole list is
        // available at once.
        if (cacheMediaSendList == null) {
            if (getIsFileAssigned()) {
                cacheMediaSendList = generateMediaList(getAssignedFileList());
            } else {
                cacheMediaSendList = getAllEntityId();
            }
        }
        setIsDbReadEnd(true);
    }

    /**
     * Lists only regular, non-empty files directly inside the save directory, without descending
     * into subfolders. Each is described the same way as the send side: path is the md5 of name
     * plus length, e.g. song.mp3 of 4096 bytes hashes "song.mp34096", dateTaken holds the length
     * and artist the name. A missing directory gives an empty list.
     */
    List<MediaFile> cacheAllListData() {
        List<MediaFile> mediaList = new ArrayList<MediaFile>();
        String filePathStr = getDefaultSavePath();
        File filePath = new File(filePathStr);
        File[] listFiles;
        if (filePath.exists() && filePath.isDirectory()) {
            listFiles = filePath.listFiles();
            if (listFiles != null) {
                for (File item : listFiles) {
                    if (item.exists() && item.isFile() && item.length() > 0) {
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.title = item.getAbsolutePath();
                        mediaFile.album = item.getPath();
                        mediaFile.path = Md5Util.md5(item.getName() + item.length());
                        mediaFile.dateTaken = item.length();
                        mediaFile.artist = item.getName();
                        mediaFile.mimeType = item.getName();
                        mediaList.add(mediaFile);
                    }
                }
            }
        }
        return mediaList;
    }

    /**
     * Treats each entry's name as a file path and its number as the artist. A file that does not
     * exist has length 0, so its key hashes the name plus "0" and its size is 0. A null list gives
     * an empty result.
     */
    private List<MediaFile> generateMediaList(List<ContactEntry> fileList) {
        List<MediaFile> mediaList = new ArrayList<MediaFile>();
        if (fileList != null) {
            for (ContactEntry item : fileList) {
                MediaFile mediaFile = new MediaFile();
                File fileItem = new File(item.name);
                mediaFile.title = fileItem.getAbsolutePath();
                mediaFile.album = fileItem.getPath();
                mediaFile.path = Md5Util.md5(fileItem.getName() + fileItem.length());
                mediaFile.dateTaken = fileItem.length();
                mediaFile.artist = item.number;
                mediaFile.mimeType = fileItem.getName();
                mediaList.add(mediaFile);
            }
        }
        return mediaList;
    }

    boolean isDbReadEnd() {
        return mIsDbReadEnd;
    }

    void setIsDbReadEnd(boolean isReadEnd) {
        mIsDbReadEnd = isReadEnd;
    }

    /**
     * Linear search returning the first send-list file whose path key equals key; null when either
     * is absent or nothing matches.
     */
    private MediaFile getMediaListItemFromSendList(String key) {
        if (key != null && cacheMediaSendList != null) {
            for (MediaFile item : cacheMediaSendList) {
                if (item.path.equals(key)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public List<MediaFile> getNeedShiftList() {
        return this.needShiftList;
    }

    @Override
    public List<MediaFile> getShiftListBeforeDeduplication() {
        return this.cacheMediaSendList;
    }

    boolean getIsFileAssigned() {
        // Assigned-file mode is on only when the request is a SyncParams with forceFull set.
        if (dataTransferArgs != null && dataTransferArgs instanceof SyncParams) {
            return ((SyncParams) dataTransferArgs).forceFull;
        } else {
            return false;
        }
    }

    List<ContactEntry> getAssignedFileList() {
        // Returns the SyncParams entries, or null for any other request or when entries are
        // absent; generateMediaList turns null into an empty list.
        if (dataTransferArgs != null && (dataTransferArgs instanceof SyncParams) && ((SyncParams) dataTransferArgs).entries != null) {
            return ((SyncParams) dataTransferArgs).entries;
        } else {
            return null;
        }
    }

    boolean getIsMerge() {
        // Merge mode requires a DedupParams request with enabled set.
        return dataTransferArgs != null && (dataTransferArgs instanceof DedupParams) && ((DedupParams) dataTransferArgs).enabled;
    }

}
