/*
 * Reads the device's contact groups through a group DAO and sends them in pages; on the receiving
 * side it saves incoming groups and records per-entry results. Each outgoing group becomes a
 * FileNameFilter with the account name in the suffix, the group name in the extension, the group
 * id in the prefix and the member list in the file names. getData fills a queue from the DAO
 * whenever the queue is null or empty, then takes up to maxSize entries from it. The status is set
 * to DATA_STATUS_END on the call that empties the queue, and nothing in this class sets it back.
 * writeBack resolves ids for the received group names, saves the groups, then adds one TaskStatus
 * per entry and bumps the shared SyncStatistics.
 */
package com.tencent.transfer.services.dataprovider.dataProcess;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.access.BaseRequest;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.DataPacket;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.OperationResult;
import com.tencent.transfer.services.dataprovider.access.ProgressListener;
import com.tencent.transfer.services.dataprovider.access.SyncStatistics;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDao;
import com.tencent.transfer.services.dataprovider.dao.contract.EntityStore;
import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;
import com.tencent.transfer.services.dataprovider.model.FileNameFilter;
import com.tencent.transfer.services.dataprovider.model.PageResult;
import com.tencent.transfer.services.dataprovider.model.TaskStatus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 联系人分组数据提供者：读取本地分组用于发送，并写入接收到的分组。
 */
public class GroupDataProvider implements IDataProvider {

    private static final String TAG = "ContactDataCtrl";
    
    private static final DataProviderType mDataType = DataProviderType.DATA_GROUP;
    
    /**
     * Group DAO from the constructor. It is used for reading on the send side and for resolving
     * ids and saving on the receive side.
     */
    private EntityStore mDao = null;
    
    /**
     * Pending outgoing groups, drained in order by getSendGroup.
     */
    private Queue<FileNameFilter> groupQueue;
    
    /**
     * Set after the first load. getSendGroup reports END only once this is true.
     */
    private boolean isReadEnd = false;
    
    private ProgressListener mIDataListener;
    
    private SyncStatistics mLocalOperateDetail;
    
    public GroupDataProvider(Context context) {

        mDao = SYSContactGroupDao.getInstance(context);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void clear() {

    }

    @Override
    public void init(int netType, int featureId,BaseRequest baseRequest) {
    }

    @Override
    public DataProviderType getDataCtrlType() {

        return mDataType;
    }

    @Override
    public void registerListener(ProgressListener listener) {
        mIDataListener = listener;
    }

    @Override
    public DataItem getData(int maxSize) {
        // The queue has to be filled before paging. The status is read only after getSendGroup,
        // because that call may switch it to END for this same page.
        catchGroup();
        PageResult<FileNameFilter> mPageSendGroup = getSendGroup(maxSize);
        DataItem itemContainer = new DataItem();
        itemContainer.setData(mPageSendGroup);
        OperationResult result = new OperationResult();
        IDataProvider.DataStatus status = getStatus();
        result.setStatus(status);
        itemContainer.setResult(result);
        return itemContainer;

    }

    /**
     * getEntities and convertEntities are treated as parallel lists, so index i pairs an
     * AccountInfo with its ContactGroup. This requires groups to be at least as long as idMapData.
     */
    private void catchGroup() {
        if (groupQueue == null || groupQueue.size() == 0) {
            List<AccountInfo> groups =  mDao.getEntities();
            List<ContactGroup> idMapData =mDao.convertEntities(groups);
            // If conversion yields null, no queue is created but isReadEnd still becomes true, so
            // the next page reports END with null data.
            if (idMapData != null) {
                groupQueue = new LinkedList<FileNameFilter>();
                int nSize = idMapData.size();
                for (int i = 0; i < nSize; i++) {
                    ContactGroup map = idMapData.get(i);
                    AccountInfo info=groups.get(i);
                    // Skipping a null side of a pair means the queue can hold fewer entries than
                    // the DAO returned.
                    if (info == null||map==null) {
                        continue;
                    }
                    FileNameFilter group = new FileNameFilter();
                    // When there is no account name, the suffix is left unset.
                    if(info.getAccountName()!=null)
                    group.setSuffix(info.getAccountName());
                    group.setExtension(map.getGroupName());
                    group.setPrefix(map.getGroupId());
                    // Members are copied only when the group has an id. The cast requires
                    // getMembers to return an ArrayList or null.
                    if (map.getGroupId() != null) {
                        group.setFileNames((ArrayList<String>) map.getMembers());
                    }
                    groupQueue.add(group);
                }
            }
            isReadEnd = true;
        }
    }
    
    /**
     * Returns null when nothing is queued. Otherwise it returns up to maxSize entries. With 5
     * queued and maxSize 2, the pages hold 2, 2 and 1 entries, and the third call sets END. A
     * maxSize of 0 or less gives an empty page, not null.
     */
    private PageResult<FileNameFilter> getSendGroup(int maxSize) {
        if (groupQueue==null||groupQueue.size() == 0) {
            if (isReadEnd) {
                setStatus(IDataProvider.DataStatus.DATA_STATUS_END);
            }
            return null;
        }
        List<FileNameFilter> mList = new ArrayList<FileNameFilter>();
        for (int i = 0; i < maxSize; i++) {
            if(null==groupQueue.peek()){
                break;
            }
            FileNameFilter group = groupQueue.poll();
            if (group != null) {
                mList.add(group);
            }
        }
        // END is set on the call that takes the last entry, so the caller learns this page is the
        // final one.
        if (null==groupQueue.peek()) {
            if (isReadEnd) {
                setStatus(IDataProvider.DataStatus.DATA_STATUS_END);
            }
        }
        PageResult<FileNameFilter> mPageSendGroup = new PageResult<FileNameFilter>();
        mPageSendGroup.setItems(mList);
        return mPageSendGroup;
    }

    @Override
    public OperationResult writeBack(DataPacket packetContainer) {
        // A missing packet or payload reports ERROR without touching the DAO.
        if (packetContainer == null || packetContainer.getData() == null) {
            OperationResult result = new OperationResult();
            result.setStatus(IDataProvider.DataStatus.DATA_STATUS_ERROR);
            return result;
        }
        // Unchecked cast: the payload must be a PageResult of FileNameFilter.
        PageResult<FileNameFilter> contactGroup = (PageResult<FileNameFilter>) packetContainer.getData();
        List<FileNameFilter> groups = contactGroup.getItems();
        return exeAdd(groups);
    }
    
    private boolean exeAddGroupName(List<String> listsIds,List<FileNameFilter> listsNames) {
        boolean isSucSvGroupName = true;
        if (listsIds == null || listsIds.size() == 0) {
            return isSucSvGroupName;
        }
        List<String> listCols = new ArrayList<String>();
        mDao.updateEntityIds(listsIds, listCols);
        return isSucSvGroupName;
    }
    
    /**
     * A null or empty list reports DATA_STATUS_ERROR. Entries without a name in getExtension are
     * removed from the caller's list in place. The loop walks backwards so removals do not shift
     * indices still to be visited; names are inserted at the front so listsIds keeps the list order.
     */
    private OperationResult exeAdd(List<FileNameFilter> mGroupAddList) {
    	if(mGroupAddList==null||mGroupAddList.size()==0){
    		OperationResult mResult = new OperationResult();
            mResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_ERROR);
            return mResult;
    	}
    	new StringBuilder("exeAdd() mGroupAddList size = ").append( mGroupAddList.size());
        List<ContactGroup> saveGroupList = new ArrayList<ContactGroup>();
        int nAddNum = mGroupAddList.size();
        List<String> listsIds = new ArrayList<String>();
        for(int i=nAddNum-1;i>=0;i--){
            FileNameFilter mGroup = mGroupAddList.get(i);
            if(mGroup==null||mGroup.getExtension()==null)
            {
                mGroupAddList.remove(i);
            }else{
                listsIds.add(0, mGroup.getExtension());
            }
        }
        List<String> listCols = new ArrayList<String>();
        // updateEntityIds fills listCols. The loop below reads listCols.get(i) for every index
        // below listsIds.size(), so the DAO must add one entry per name at the matching position.
        boolean isSucSvGroupId = mDao.updateEntityIds(listsIds, listCols);
        
        
        OperationResult mResult = new OperationResult();
        ContactGroup mContactGroup = null;
        FileNameFilter mGroup = null;
        // After the cleanup loop, mGroupAddList and listsIds have the same length and order, so
        // index i pairs each entry with the id resolved for its name.
        int nGroupNum = listsIds.size();
        for (int i = 0; i < nGroupNum; i++) {
            mGroup = mGroupAddList.get(i);
            if (mGroup == null||mGroup.getExtension()==null) {
                continue;
            }
            // A name that got no id is left out of the save, but it is still counted in
            // generalOpret below.
            if(listCols.get(i) == null)
                continue;
            
            mContactGroup = new ContactGroup();
            mContactGroup.setGroupId(listCols.get(i));
            mContactGroup.setGroupName(mGroup.getExtension());
            String oldfileString = null;
            if(mGroup.getPrefix()==null){
                oldfileString = null;
            }else{
                oldfileString = mGroup.getPrefix();
            }
            
            mContactGroup.setGroupId(listCols.get(i));
            saveGroupList.add(mContactGroup);
        }
        // If nothing is left to save, the outcome of the id step stands as the result. For
        // example, three names that all resolve to null ids give isSuc equal to isSucSvGroupId.
        boolean isSuc = false;
        int length = saveGroupList.size();
        if (length != 0) {
            isSuc = mDao.saveEntities(saveGroupList);
        }else{
            isSuc = isSucSvGroupId;
        }
        // The returned status is SUCC whatever isSuc is. The save outcome is carried only by the
        // TaskStatus records and counters.
        mResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
        // Passes the cleaned list, so one record is made per entry that is non-null and has a
        // name.
        generalOpret(mGroupAddList, isSuc, TaskStatus.OperationType.ADD.toInt());
        return mResult;
    }

    /**
     * Adds one TaskStatus per entry. The operation type goes in the priority, the result code in
     * the speed and the entry's prefix (the sender's group id) in the task name. For ADD, a
     * successful save adds one to the success count per entry, so two saved entries add 2. A
     * failed save sets FAIL and leaves the counters unchanged.
     */
    private void generalOpret(List<FileNameFilter> list, boolean isSuc, int operateType) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (mOpretList == null) {
            mOpretList = new ArrayList<TaskStatus>();
        }
        // This local shadows the field, but getLocalOperateDetail returns that same lazily created
        // instance.
        SyncStatistics mLocalOperateDetail = getLocalOperateDetail();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            FileNameFilter fileNameFilter = list.get(i);
            TaskStatus toketStatus = new TaskStatus();
            toketStatus.setPriority(operateType);
            if (isSuc) {
                toketStatus.setSpeed(TaskStatus.ResultCode.SUCC.toInt());
                if (operateType == TaskStatus.OperationType.ADD.toInt()) {
                    mLocalOperateDetail.setSuccessCount(mLocalOperateDetail.getSuccessCount() + 1);
                } else if (operateType == TaskStatus.OperationType.MDF.toInt()) {
                    mLocalOperateDetail.setFailCount(mLocalOperateDetail.getFailCount() + 1);
                }
            } else {
                toketStatus.setSpeed(TaskStatus.ResultCode.FAIL.toInt());
            }
            toketStatus.setTaskName(fileNameFilter.getPrefix());
            mOpretList.add(toketStatus);
        }
    }

    /**
     * Created lazily on the first record. It grows with every writeBack that has entries.
     */
    private List<TaskStatus> mOpretList = null;

    @Override
    public DataItem getOpretData() {

        return null;
    }

    @Override
    public OperationResult writeBackOpret(DataPacket packetContainer) {
        return null;
    }

    public DataStatus getStatus() {
        return mStatus;
    }

    public void setStatus(DataStatus status) {
        this.mStatus = status;
    }

    /**
     * Starts as SUCC. Inside this class, only getSendGroup changes it, and only to END.
     */
    private DataStatus mStatus = DataStatus.DATA_STATUS_SUCC;

    @Override
    public SyncStatistics getLocalOperateDetail() {
        // Created once and then reused, so counts add up across all writeBack calls.
        if (mLocalOperateDetail == null) {
            mLocalOperateDetail = new SyncStatistics();
        }
        return mLocalOperateDetail;
    }
    
}
