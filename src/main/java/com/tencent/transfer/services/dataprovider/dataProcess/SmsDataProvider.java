/*
 * Moves SMS messages using the paging and result helpers of BaseDataProvider. getData caches
 * entities for the SMS type and then pages up to maxSize of them into a send item. writeBack
 * converts a received page to entities, saves them through a DataSender, records per-id results
 * and sends a progress notice. updateAllThreadTime delegates to the SMS DAO.
 */
package com.tencent.transfer.services.dataprovider.dataProcess;

import android.content.Context;

import com.tencent.transfer.services.media.record.MediaCacheStore;
import com.tencent.transfer.services.backup.send.DataSender;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.DataPacket;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.OperationResult;
import com.tencent.transfer.services.dataprovider.access.ThreadTimeListener;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDaoFactory;
import com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDao;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.model.PageResult;

import java.util.List;

public class SmsDataProvider extends BaseDataProvider implements ThreadTimeListener {

    private static final String TAG = "SmsDataProvider";

    private static final DataProviderType mDataType = DataProviderType.DATA_SMS;

    private MediaCacheStore mILocalDataBackupProcess;

    /**
     * Running count of received items across all writeBack calls. It is used as the progress
     * position.
     */
    private int mCurrentWriteIndex = 0;

    public SmsDataProvider(Context context) {

        // updateAllThreadTime later casts this DAO to SYSSmsDao, so the factory must return that
        // type here.
        setDao(DataDaoFactory.getDataDao(2, context));

    }

    @Override
    public DataProviderType getDataCtrlType() {

        return mDataType;
    }

    @Override
    public DataItem getData(int maxSize) {
        // Caching before paging follows the same fill-then-drain order as the other providers.
        cacheData(mDataType);
        List<ContactEntity> entityList = getSendEntityList(maxSize);
        return entityList2SendData(mDataType, entityList);

    }

    @Override
    public OperationResult writeBack(DataPacket packetContainer) {
        if (packetContainer != null && packetContainer.getData() != null) {
            PageResult contactEntity = (PageResult) packetContainer.getData();
            List entities = contactEntity.getItems();
            int totalNum = 0;
            // With a null item list, the index and total stay unchanged (total 0), and the null
            // list is still passed on for conversion.
            if (entities != null) {
                mCurrentWriteIndex += entities.size();
                // The page's total is the progress denominator. For example, pages of 50 items
                // with a total of 120 give notices of 50/120, 100/120 and 120/120.
                totalNum = contactEntity.getTotal();
            }
            final List<ContactEntity> list = getIEntityList(mDataType, entities);
            List<String> listResId = getIEntityIdList(list);
            // Created on first use and reused for every later page.
            if (mILocalDataBackupProcess == null) {
                mILocalDataBackupProcess = new DataSender(2);
            }
            boolean isSuc = mILocalDataBackupProcess.saveDataItems(list);
            if (isSuc) {
                // The saved file is what the import step later reads.
                getOpreteDetail().setItems(mILocalDataBackupProcess.loadFiles());
            }
            // Results are recorded for every id whether or not the save succeeded.
            handleReceiveList(listResId, isSuc);
            OperationResult result = new OperationResult();
            // SUCC is returned even when the save fails; the failure shows only in the recorded
            // results.
            result.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
            notice(mDataType, 4, mCurrentWriteIndex, totalNum, null);
            return result;
        } else {
            OperationResult result = new OperationResult();
            result.setStatus(IDataProvider.DataStatus.DATA_STATUS_ERROR);
            return result;
        }
    }

    @Override
    public void updateAllThreadTime() {
        ((SYSSmsDao) getDao()).updateAllThreadTime();
    }

    @Override
    public DataItem getOpretData() {
        return getOpretList(mDataType);
    }

    @Override
    public OperationResult writeBackOpret(DataPacket result) {
        return writeOpret(mDataType, result);
    }

}
