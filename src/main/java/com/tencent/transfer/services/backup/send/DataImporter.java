/*
 * Imports a batch of entities into a local store chosen by data type, first passing them through a
 * duplicate check for that type. init must run before importData or saveContactPhoto, because it
 * sets the dao and, for type 0, the contact deduper. For type 0, importData splits the batch into
 * inserts, updates and repeats and writes them through the dao. Across calls it also keeps a map
 * from each inserted entity's name to the local id the dao returned, which getIdMapping exposes.
 */
package com.tencent.transfer.services.backup.send;

import android.content.Context;

import com.tencent.transfer.services.dedupe.strategy.DedupeStrategy;
import com.tencent.transfer.services.dedupe.calendar.CalendarDedupeStrategy;
import com.tencent.transfer.services.dedupe.calllog.CallLogDedupeStrategy;
import com.tencent.transfer.services.dedupe.contact.ContactDedupe;
import com.tencent.transfer.services.restore.filter.SmsDateFilter;
import com.tencent.transfer.services.media.record.SyncCounters;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDaoFactory;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.PhotoRecord;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataImporter {
    private DataDao dao;
    /**
     * Set only by init for non-zero types; null for 1, 4 and unlisted codes, in which case
     * importData inserts every entry unfiltered.
     */
    private DedupeStrategy handler;
    /**
     * Created only by init(0); the type-0 branch of importData dereferences it.
     */
    private ContactDedupe syncer;
    /**
     * Accumulates name-to-local-id pairs over all type-0 batches and is handed to the deduper on
     * each call.
     */
    private Map<String, String> idMapping;

    private Context context;

    /**
     * Scratch lists that hold the single photo of one saveContactPhoto call and are emptied at its
     * end.
     */
    private List<String> photoIds;
    private List<PhotoRecord> photos;

    public DataImporter(Context context) {
        this.context = context;
    }

    public final void init(int dataType) {
        // The dao is chosen from the code after TypeCodeMapper translates it, while the checks
        // below use the raw code.
        this.dao = DataDaoFactory.getDataDao(TypeCodeMapper.mapDataType(dataType), this.context);

        if (dataType == 0) {
            this.syncer = new ContactDedupe();
            return;
        }

        DedupeStrategy dedupeStrategy = null;
        switch (dataType) {
            case 1:
            case 4:
            default:
                break;
            case 5:
                dedupeStrategy = new CalendarDedupeStrategy();
                break;
            case 3:
                dedupeStrategy = new CallLogDedupeStrategy();
                break;
            case 2:
                dedupeStrategy = new SmsDateFilter();
        }

        this.handler = dedupeStrategy;
    }

    /**
     * total counts inserted entries, done counts updated ones, failed counts repeats, and selected
     * is true only if both writes succeed; for other types only selected is set. Example: 10
     * entries split into 6 inserts, 2 updates and 2 repeats, with both writes succeeding, give
     * total 6, done 2, failed 2, selected true.
     */
    public final SyncCounters importData(int dataType, List<ContactEntity> dataList) {
        String logMessage = "import2Db() dataType = " + dataType + "dataList size = " + dataList.size();

        SyncCounters counter = new SyncCounters();
        counter.selected = false;
        List<String> localIdList = new ArrayList();
        List<ContactEntity> insertData = new ArrayList();
        List<ContactEntity> updatedData = new ArrayList();

        if (dataType == 0) {
            if (this.idMapping == null) {
                this.idMapping = new HashMap();
            }

            // The deduper fills insertData and updatedData and returns the repeats, which may be
            // null.
            List<ContactEntity> repeatList = this.syncer.deduplicate(this.dao, dataList, insertData, updatedData, this.idMapping);

            if ((repeatList == null) || (repeatList.isEmpty())) {
                StatReporter.reportCount(90742);
            } else {
                StatReporter.reportCount(90741);
            }

            String repeatInfo = "repeatList=" + (repeatList == null ? 0 : repeatList.size());

            // Names are taken before inserting and null entries are skipped, so this list can be
            // shorter than insertData.
            List<String> localIds = collectIds(insertData);

            // The dao fills localIdList, which recordIdMapping later pairs by position with
            // localIds.
            counter.selected = insertAll(this.dao, insertData, localIdList);
            if (counter.selected) {
                counter.total += insertData.size();
            }

            boolean updated = updateAll(this.dao, updatedData);

            if (updated) {
                counter.done += updatedData.size();
            }
            // A failed update clears selected even after a successful insert; counts already added
            // stay.
            counter.selected = counter.selected && updated;

            if (repeatList != null) {
                counter.failed += repeatList.size();
            }

            recordIdMapping(localIds, localIdList);
        } else {
            if (this.handler != null) {
                this.handler.filterRepeat(this.dao, dataList, insertData);
            } else {
                // With no filter, every entry is inserted as given.
                insertData.addAll(dataList);
            }
            counter.selected = insertAll(this.dao, insertData, localIdList);
        }

        return counter;
    }

    /**
     * Pairs by index; if the sizes differ, for example 5 names against 4 ids, nothing is recorded.
     * A repeated name overwrites its earlier id.
     */
    private void recordIdMapping(List<String> ids, List<String> localIdList) {
        if ((ids == null) || (ids.size() != localIdList.size())) {
            return;
        }

        if (this.idMapping == null) {
            this.idMapping = new HashMap();
        }

        for (int i = 0; i < ids.size(); i++) {
            String k = ids.get(i);
            String v = localIdList.get(i);
            this.idMapping.put(k, v);
        }
    }

    public final Map<String, String> getIdMapping() {
        return this.idMapping;
    }

    /**
     * Keeps list order; a null name is still added.
     */
    private static List<String> collectIds(List<ContactEntity> contactList) {
        List<String> localIds = new ArrayList();
        for (ContactEntity dataEntry : contactList) {
            if (dataEntry != null) {
                localIds.add(dataEntry.getName());
            }

        }

        return localIds;
    }

    /**
     * An empty list succeeds without touching the dao; any Throwable, errors included, is
     * swallowed and gives false.
     */
    private static boolean insertAll(DataDao dao, List<ContactEntity> dataList, List<String> localIds) {

        if (dataList.size() == 0) {
            return true;
        }

        try {
            return dao.add(dataList, localIds, new int[dataList.size()]);
        } catch (Throwable e) {
            String errorInfo = "exeAdd() e = " + e.toString();
        }

        return false;
    }

    /**
     * Same contract as insertAll: empty means true, and any Throwable means false.
     */
    private static boolean updateAll(DataDao dao, List<ContactEntity> dataList) {
        if (dataList.size() == 0) {
            return true;
        }

        try {
            return dao.update(dataList, new int[dataList.size()]);
        } catch (Throwable t) {
        }

        return false;
    }

    // Replaces the stored photo of the given contact: the old photo is deleted before the new one is added.
    public final void saveContactPhoto(String contactId, byte[] photoData) {
        if (this.photoIds == null) {
            this.photoIds = new ArrayList();
        }
        if (this.photos == null) {
            this.photos = new ArrayList();
        }

        PhotoRecord photo = new PhotoRecord();
        photo.setLabel(contactId);
        photo.setData(photoData);

        this.photoIds.add(contactId);
        this.photos.add(photo);

        // Unchecked cast, so this throws ClassCastException if init chose a dao of another class.
        SYSContactDao sysContactDao = (SYSContactDao) this.dao;

        // The add runs only when the delete succeeds.
        if (sysContactDao.delContactPhotoBatch(this.photoIds)) {
            sysContactDao.addContactPhotoBatch(this.photos);
        }

        this.photoIds.clear();
        this.photos.clear();
    }
}
