package com.tencent.transfer.services.dataprovider.dataProcess;

import com.tencent.transfer.services.backup.send.DataSender;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.DataPacket;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.OperationResult;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.media.record.MediaCacheStore;
import com.tencent.transfer.services.dataprovider.model.PageResult;

import java.util.List;

/**
 * The vCard record providers (contacts, call log, calendar): they read pages of records from
 * their DAO on the sending phone and, on the receiving phone, keep what arrives in the local
 * record file of their type for the import, as SmsDataProvider does for messages.
 */
abstract class RecordDataProvider extends BaseDataProvider {

    private final DataProviderType dataType;

    /** Data type number of the local record file (RecordFileWriter). */
    private final int fileType;

    private MediaCacheStore localStore;

    private int currentWriteIndex = 0;

    RecordDataProvider(DataProviderType dataType, int fileType, DataDao dao) {
        this.dataType = dataType;
        this.fileType = fileType;
        setDao(dao);
    }

    @Override
    public DataProviderType getDataCtrlType() {
        return dataType;
    }

    @Override
    public DataItem getData(int maxSize) {
        cacheData(dataType);
        List<ContactEntity> entityList = getSendEntityList(maxSize);
        onSend(entityList);
        return entityList2SendData(dataType, entityList);
    }

    /** Sees each page before it is sent. */
    void onSend(List<ContactEntity> entityList) {
    }

    @Override
    public OperationResult writeBack(DataPacket packet) {
        OperationResult result = new OperationResult();
        if (packet == null || packet.getData() == null) {
            result.setStatus(IDataProvider.DataStatus.DATA_STATUS_ERROR);
            return result;
        }
        PageResult page = (PageResult) packet.getData();
        List records = page.getItems();
        int totalNum = 0;
        if (records != null) {
            currentWriteIndex += records.size();
            totalNum = page.getTotal();
        }
        List<ContactEntity> list = getIEntityList(dataType, records);
        List<String> ids = getIEntityIdList(list);
        if (localStore == null) {
            localStore = new DataSender(fileType);
        }
        boolean saved = localStore.saveDataItems(list);
        if (saved) {
            getOpreteDetail().setItems(localStore.loadFiles());
        }
        handleReceiveList(ids, saved);
        result.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
        notice(dataType, 4, currentWriteIndex, totalNum, null);
        return result;
    }

    @Override
    public DataItem getOpretData() {
        return getOpretList(dataType);
    }

    @Override
    public OperationResult writeBackOpret(DataPacket packet) {
        return writeOpret(dataType, packet);
    }
}
