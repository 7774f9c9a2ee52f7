/*
 * Builds and exchanges the list of apps (APKs) for transfer. On the sending side, getData fills
 * softwareAssignListObjects once, from assigned entries or from the DAO's full software list. It
 * copies that list into a queue and drains it into one page. On the receiving side, writeBack
 * counts incoming items and, when merging, drops those whose name and size already exist locally.
 * The remainder goes to generalOpret as add operations. writeBackOpret maps per-task results back
 * to send-list items by their MD5 id. The DAO is created on first use and kept.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Context;

import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.soft.ApkDataIntentService;
import com.tencent.transfer.services.dataprovider.access.ContactEntry;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.DataPacket;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.OperationResult;
import com.tencent.transfer.services.dataprovider.access.SyncStatistics;
import com.tencent.transfer.services.dataprovider.media.dao.SYSSoftwareDAO;
import com.tencent.transfer.services.dataprovider.media.dao.SoftwareDaoFactory;
import com.tencent.transfer.services.dataprovider.model.AppDetail;
import com.tencent.transfer.services.dataprovider.model.MediaFile;
import com.tencent.transfer.services.dataprovider.model.MediaFileDetail;
import com.tencent.transfer.services.dataprovider.model.PageResult;
import com.tencent.transfer.services.dataprovider.model.SoftwareInfo;
import com.tencent.transfer.services.dataprovider.model.TaskStatus;
import com.tencent.transfer.tool.PackageUtil;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.wscl.common.util.Md5Util;
import com.tencent.wscl.device.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SoftwareListProvider extends MediaListProvider {
    private static final String TAG = "SoftwareListProvider";

    private static final DataProviderType mDataType = DataProviderType.DATA_SOFTWARE_LIST;

    private List<MediaFileDetail> softwareListObjects = null;

    private List<SoftwareInfo> appInfoList = null;

    private SYSSoftwareDAO mDao = null;

    /**
     * Send list, built once by cacheSendListData and reused after that.
     * getSoftwareItemFromSendList searches it and getShiftListBeforeDeduplication copies it.
     */
    private List<MediaFileDetail> softwareAssignListObjects = null;

    /**
     * Snapshot of what this data type already holds locally, taken in writeBack only when merging.
     */
    private List<MediaFile> softwareSaveListObjects = null;

    /**
     * Holds the items of the page being built. It is set back to null after the final page.
     */
    private Queue<MediaFileDetail> softwareAssignQueue = null;

    private final String[] softwareType = new String[]{
            "apk"};

    private final String[] softwarePath = new String[]{
            TransferPaths.SOFTWARE_DIR
    };

    public SoftwareListProvider(Context context) {
        super(context);
    }

    @Override
    public DataProviderType getDataCtrlType() {
        return mDataType;
    }

    @Override
    public List<MediaFile> getAllEntityId() {
        return null;
    }

    /**
     * Builds one MediaFileDetail per app the DAO reports for the user. The local list shadows the
     * field of the same name, so the field is left untouched.
     */
    public List<MediaFileDetail> getUserSoftware() {

        initDao();

        appInfoList = mDao.getUserSoftware();
        if (softwareListObjects == null) {
            softwareListObjects = new ArrayList<MediaFileDetail>();
        }

        List<MediaFileDetail> softwareAssignListObjects = new ArrayList<MediaFileDetail>();
        for (SoftwareInfo item : appInfoList) {
            MediaFileDetail objData = new MediaFileDetail();
            String pkgName = item.getPackageName() == null ? "" : item.getPackageName();
            String md5Value = item.getDescription() == null ? "" : item.getDescription();

            // 计算md5，作为唯一性标识
            String fileMd5 = Md5Util.md5(pkgName + md5Value + item.getStatus());
            objData.title = item.getFilePath();
            objData.artist = item.getTitle() + ".apk";
            // The MD5 id followed by the summary. mergeSoftwareList compares items on this field.
            objData.mimeType = fileMd5 + item.getSummary();
            objData.album2 = pkgName;
            objData.artist2 = md5Value;
            objData.duration = item.getStatus();
            objData.path = fileMd5;
            // The long size is narrowed to int, so sizes above 2147483647 bytes wrap around.
            objData.dateTaken = (int) item.getSize();
            objData.genre = item.getTitle();
            objData.thumbnail = item.getIcon();
            softwareAssignListObjects.add(objData);
        }
        return softwareAssignListObjects;
    }

    /**
     * Fills only size, title and package name for each app. path and mimeType keep
     * MediaFileDetail's defaults, and those are the fields later matched by
     * getSoftwareItemFromSendList and mergeSoftwareList.
     */
    public List<MediaFileDetail> getAllSoftwareEntityIdBase() {
        initDao();
        appInfoList = mDao.getAllSoftwareEntityIdBase();
        if (softwareListObjects == null) {
            softwareListObjects = new ArrayList<MediaFileDetail>();
        }

        // Local list that shadows the field; the result reaches the field only through
        // cacheSendListData's assignment.
        List<MediaFileDetail> softwareAssignListObjects = new ArrayList<MediaFileDetail>();

        for (SoftwareInfo item : appInfoList) {
            MediaFileDetail objData = new MediaFileDetail();
            objData.dateTaken = (int) item.getSize();
            objData.genre = item.getTitle();
            String packageName = item.getPackageName();
            objData.album2 = packageName;
            new StringBuilder("packageName : ").append(StringUtil.nullToEmpty(item.getPackageName()));
            new StringBuilder("getApkName : ").append(StringUtil.nullToEmpty(item.getSummary()));
            new StringBuilder("getApkName : ").append(StringUtil.nullToEmpty(item.getSummary()));
            softwareAssignListObjects.add(objData);
        }

        return softwareAssignListObjects;
    }

    @Override
    public DataItem getData(int number) {
        // Order matters: the queue is copied from the cached list, so the list must be built
        // first.
        cacheSendListData();
        createQueueData();

        List<Object> itemList = new ArrayList<Object>();
        SyncStatistics localData = getLocalOperateDetail();
        // The requested number is not consulted. The whole queue goes into this one page.
        while (softwareAssignQueue.peek() != null) {
            MediaFileDetail mediaFileStruct = softwareAssignQueue.poll();
            if (mediaFileStruct != null) {
                itemList.add(mediaFileStruct);
                localData.setAddedCount(localData.getAddedCount() + 1);
                // Integer division drops each item's remainder under K_SIZE.
                localData.setShiftCount(localData.getShiftCount() + (int) (mediaFileStruct.dateTaken / K_SIZE));
            }
        }

        OperationResult opResult = new OperationResult();
        opResult.setCode(0);
        // cacheSendListData always sets the read-end flag, and the loop above empties the queue.
        // So every call reports DATA_STATUS_END. The next call rebuilds the queue from the
        // still-cached list and sends it again.
        if (isDbReadEnd() && softwareAssignQueue.size() == 0) {
            softwareAssignQueue = null;
            opResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_END);
        } else {
            opResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
        }

        PageResult retObj = new PageResult();
        retObj.setItems(itemList);

        DataItem retData = new DataItem();
        retData.setData(retObj);
        retData.setResult(opResult);
        retData.setStatus(DataPacket.PacketStatus.READY);
        return retData;
    }

    @Override
    public List<MediaFile> getShiftListBeforeDeduplication() {
        List<MediaFile> mediaObjList = new ArrayList<MediaFile>();
        if (softwareAssignListObjects != null && softwareAssignListObjects.size() != 0) {
            for (MediaFileDetail mediaStruct : softwareAssignListObjects) {
                mediaObjList.add(mediaStruct);
            }
        }

        return mediaObjList;
    }

    @Override
    public OperationResult writeBack(DataPacket data) {
        // The packet is assumed to hold a PageResult whose items are MediaFileDetail. Any other
        // content fails on the cast or on iteration.
        PageResult resultObj = (PageResult) data.getData();

        List<MediaFileDetail> listObj = (List<MediaFileDetail>) resultObj.getItems();
        SyncStatistics localData = getLocalOperateDetail();
        // Every received item counts as a success and adds its size in K_SIZE units, before any
        // deduplication.
        for (MediaFileDetail mediaFileStruct : listObj) {

            // 显示传输
            localData.setSuccessCount(localData.getSuccessCount() + 1);

            // The received count grows here once per incoming item.
            localData.setShiftCount(localData.getShiftCount() + (int) (mediaFileStruct.dateTaken / K_SIZE));
        }

        // mergeSoftwareList removes matches from listObj in place, so needShiftList and the statuses
        // below see only what is left.
        if (getIsMerge()) {
            // 先取出该类下所有数据，是否已经存在
            softwareSaveListObjects = cacheAllListData();
            mergeSoftwareList(listObj, softwareSaveListObjects);
        }

        // 加入到需要移动的list中
        needShiftList = new ArrayList<MediaFile>();
        // needShiftList is replaced rather than appended to, so only this packet's survivors are
        // passed on.
        needShiftList.addAll(listObj);

        // Hands the remaining items on as ADD operations.
        generalOpret(needShiftList, TaskStatus.OperationType.ADD.toInt());

        OperationResult opResult = new OperationResult();
        opResult.setCode(IDataProvider.ProviderErrorCode.SUCC.toInt());

        return opResult;
    }

    @Override
    public OperationResult writeBackOpret(DataPacket data) {
        // Reset first, so each early return below leaves an empty shift list.
        needShiftList = new ArrayList<MediaFile>();
        OperationResult opResult = new OperationResult();

        // Null data, page or item list each return a SUCC status with the code left unset.
        if (data == null) {
            opResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
            return opResult;
        }
        PageResult pageResult = (PageResult) data.getData();
        if (pageResult == null) {
            opResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
            return opResult;
        }

        List<TaskStatus> statusList = (List<TaskStatus>) pageResult.getItems();
        if (statusList == null) {
            opResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
            return opResult;
        }

        new StringBuilder("writeBackOpret  : ").append(statusList.size());

        for (TaskStatus item : statusList) {
            // The per-task result code is read from getPriority and compared with SUCC's int
            // value.
            if (item.getPriority() == TaskStatus.ResultCode.SUCC.toInt()) {
                // The task id is matched against the MD5 id stored in each send-list item's path.
                MediaFile appInfoObj = getSoftwareItemFromSendList(item.getTaskId());
                if (appInfoObj != null) {
                    new StringBuilder("needShiftList  : ")
                            .append(appInfoObj == null ? "null" : StringUtil.nullToEmpty(appInfoObj.artist));
                }
                // Ids that match nothing in the send list are skipped.
                if (appInfoObj != null) {
                    needShiftList.add(appInfoObj);
                }
            }
        }

        // 直接将本地数据处理
        getLocalOperateDetail().setAddedCount(
                needShiftList.size() + getLocalOperateDetail().getAddedCount());

        return opResult;
    }

    /**
     * Linear scan that returns the first send-list item whose path equals the given id. It returns
     * null for a null id, a send list not yet built, or no match.
     */
    private MediaFile getSoftwareItemFromSendList(String md5) {
        if (md5 == null || softwareAssignListObjects == null) {
            return null;
        }
        for (MediaFile appInfo : softwareAssignListObjects) {
            if (appInfo != null && appInfo.path != null) {
                if (appInfo.path.equals(md5)) {
                    return appInfo;
                }
            }
        }

        return null;
    }

    private void mergeSoftwareList(List<MediaFileDetail> newCachedata,
                                   List<MediaFile> curCachedata) {
        // Leaves the received list unchanged when either list is missing.
        if (newCachedata == null || curCachedata == null) {
            return;
        }
        List<MediaFile> duplicateData = new ArrayList<MediaFile>();
        // 排除已经存在的数据，按文件名和大小判断
        for (MediaFile existedPic : curCachedata) {
            for (MediaFile sendPic : newCachedata) {
                if (sendPic.mimeType.equals(existedPic.mimeType)
                        && sendPic.dateTaken == existedPic.dateTaken) {

                    duplicateData.add(sendPic);
                }
            }
        }

        // 将重复的数据排除
        newCachedata.removeAll(duplicateData);

        for (MediaFile c : newCachedata) {
            new StringBuilder().append(getDataCtrlType()).append("cacheListData,path = ").append(c.artist)
                    .append(",size = ").append(c.dateTaken);
        }
    }

    @Override
    protected String getDefaultSavePath() {
        return TransferPaths.SOFTWARE_DIR;
    }

    private void cacheSendListData() {
        if (softwareAssignListObjects == null) {
            // Assigned entries take priority; otherwise every app the DAO reports is used.
            if (getIsFileAssigned()) {
                List<ContactEntry> assignList = getAssignedFileList();
                softwareAssignListObjects = generateSoftwareList(assignList);

            } else {
                softwareAssignListObjects = getAllSoftwareEntityIdBase();
            }

        }
        if (null != softwareAssignListObjects) {
            new StringBuilder().append(getDataCtrlType()).append("cacheSendListData,size = ")
                    .append(softwareAssignListObjects.size());
            for (MediaFileDetail c : softwareAssignListObjects) {
                new StringBuilder("pkgName : ").append(StringUtil.nullToEmpty(c.album2));
                new StringBuilder("appName : ").append(StringUtil.nullToEmpty(c.genre));
                new StringBuilder("uniqueName : ").append(StringUtil.nullToEmpty(c.mimeType));
            }
        }

        // Set unconditionally because the whole send list is already in memory after this point.
        setIsDbReadEnd(true);
    }

    /**
     * Builds "<md5>.tsf" from the md5 that PackageUtil reports for the APK at path. Example: md5
     * "ab12" gives "ab12.tsf". When no app info is found, the result is just ".tsf".
     */
    private String getName(String path) {
        String fileDir = "";
        String name = "";
        AppDetail mAppDetail = null;
        mAppDetail = PackageUtil.getApkInfo(context, path);
        if (mAppDetail == null) {
            return fileDir
                    + name + ".tsf";
        }
        name = mAppDetail.md5;
        return fileDir
                + name + ".tsf";
    }

    private List<MediaFileDetail> generateSoftwareList(
            List<ContactEntry> assignList) {
        new StringBuilder("assignList  : ").append(assignList == null ? " null" : (Object) assignList.size());
        List<MediaFileDetail> mediaObjList = new ArrayList<MediaFileDetail>();

        if (assignList != null) {
            for (ContactEntry dataObject : assignList) {
                MediaFileDetail item = new MediaFileDetail();
                File f = null;
                // When TApplication.enabled is set, the file is looked up under iconDir by its
                // ".tsf" name. Otherwise the entry's name is used directly as the path.
                if (TApplication.enabled) {
                    f = new File(ApkDataIntentService.iconDir
                            + getName(dataObject.name));
                    new StringBuilder("file path : ").append(f.getPath());
                } else {
                    f = new File(dataObject.name);
                }

                item.title = f.getAbsolutePath();
                item.album = f.getPath();
                // 文件名+大小，计算MD5
                item.path = Md5Util.md5(f.getName() + f.length());
                item.dateTaken = f.length();
                // artist takes the file name in one mode and the entry's number in the other.
                item.artist = TApplication.enabled ? f.getName() : dataObject.number;
                item.genre = dataObject.number;
                // dataObject.email 为包名
                item.album2 = dataObject.email;
                new StringBuilder("dataObject.mActualName : ").append(StringUtil.nullToEmpty(dataObject.email));
                // The file name is what mergeSoftwareList compares on the receiving side.
                item.mimeType = f.getName();

                mediaObjList.add(item);
            }
        }
        return mediaObjList;
    }

    private void createQueueData() {
        // Created only when null. Later calls append to an existing queue, so the queue must be
        // empty or null before each call to avoid duplicate entries.
        if (softwareAssignQueue == null) {
            softwareAssignQueue = new LinkedList<MediaFileDetail>();
        }

        if (softwareAssignListObjects != null) {
            for (MediaFileDetail c : softwareAssignListObjects) {
                softwareAssignQueue.add(c);
            }
        }
    }

    /**
     * The DAO is created once through the factory and reused by both list getters.
     */
    private void initDao() {
        if (mDao == null) {
            mDao = SoftwareDaoFactory.createDao(getContext());
        }
    }
}
