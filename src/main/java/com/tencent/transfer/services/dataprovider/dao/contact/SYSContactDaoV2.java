/*
 * Copies contacts between the Android contacts provider and ContactCard records, keyed by raw
 * contact id. Reading runs through query: it creates an empty card per id, reads starred and
 * ringtone from the raw contact rows and every data row in chunks, and readRow turns each row into
 * a line. Writing runs through entityToOperations and dataOperations, which build one raw contact
 * insert followed by data inserts that point back to it. Updates instead set updatingRawId so the
 * same builders write straight to an existing raw contact. The group cache in groupDao is reloaded
 * before each add, update and query, because category titles and group ids are resolved through
 * it.
 */
package com.tencent.transfer.services.dataprovider.dao.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contract.EntityStore;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactCard;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity.ContactFilter;
import com.tencent.transfer.services.dataprovider.dao.vcard.PhotoRecord;
import com.tencent.transfer.services.dataprovider.dao.vcard.ResultCode;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The system contact DAO over ContactsContract (raw contacts and their data rows). A contact goes
 * out as a ContactCard holding N, FN, TEL, EMAIL, ADR, ORG, TITLE, NOTE, URL, NICKNAME, BDAY,
 * X-TC-IM, PHOTO, CATEGORIES (its group titles, comma separated), X-FOCUS (starred) and RINGTONE
 * lines, and comes back in through the same lines. The protected *Default methods are the points
 * that the per-maker DAOs in dao.adaptive change.
 */
public class SYSContactDaoV2 extends SYSContactDao {

    /**
     * Chunk size for each applyBatch in the add path and for the IN lists in query and deleteAll.
     * For example, 250 ids are handled as 0–99, 100–199 and 200–249.
     */
    private static final int BATCH = 100;

    /** The group DAO the CATEGORIES lines are resolved with. */
    protected SYSContactGroupDaoV2 groupDao;

    /** Set by isHasDefaultGroup when a record names the maker's default group. */
    protected boolean hasDefaultGroup = false;

    /** Raw contact the data rows are written to during an update; -1 while adding. */
    private long updatingRawId = -1;

    public SYSContactDaoV2(Context context) {
        super(context);
        // the group DAO chosen for this phone (a maker's one where the config names it)
        EntityStore store = SYSContactGroupDao.getInstance(context);
        // When the shared store is some other EntityStore type, this DAO builds its own
        // SYSContactGroupDaoV2 rather than casting it.
        groupDao = store instanceof SYSContactGroupDaoV2 ? (SYSContactGroupDaoV2) store
                : new SYSContactGroupDaoV2(context);
    }

    /**
     * Returns the shared DAO only when it is already a V2 one; otherwise it returns a new
     * instance, which this method does not store anywhere.
     */
    public static SYSContactDaoV2 getInstance(Context context) {
        Object dao = getIDao(context);
        if (dao instanceof SYSContactDaoV2) {
            return (SYSContactDaoV2) dao;
        }
        return new SYSContactDaoV2(context);
    }

    /** Fills result with display names by raw contact id. */
    public void getPeopleNames(String[] ids, HashMap<String, String> result) {
        // Null arguments leave result untouched. Ids with no name row are simply absent from the
        // map, and each id costs one provider query.
        if (ids == null || result == null) {
            return;
        }
        for (String id : ids) {
            String name = queryNameById(id);
            if (name != null) {
                result.put(id, name);
            }
        }
    }

    // ---------------------------------------------------------------- hooks

    protected void refreshGroupMap() {
        // Reloads the title/id map that getGroupId and getGroupTitle read. Without it, groups
        // created or renamed since the last load would be missed.
        groupDao.loadAllGroups();
    }

    /**
     * Counts only raw contacts whose DELETED flag is 0, so rows that are marked deleted but not
     * yet removed are left out.
     */
    protected Cursor queryNumberDefault() {
        return contentResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
                RawContacts.DELETED + "=0", null, null);
    }

    /**
     * Ids come back in ascending _ID order. A failure ends the loop, and idList keeps the ids read
     * so far.
     */
    protected void getAllEntityIdDefault(ArrayList<String> idList) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
                    RawContacts.DELETED + "=0", null, RawContacts._ID);
            while (cursor != null && cursor.moveToNext()) {
                idList.add(cursor.getString(0));
            }
        } catch (Throwable e) {
            new StringBuilder("getAllEntityIdDefault ").append(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Account of new raw contacts; the system DAO leaves it to the phone's default. */
    protected Builder insertBatchIdsDefault(Builder builder) {
        return builder;
    }

    /** Writes the account the record came with, when it named one. */
    protected void dealAccountNameType(Builder builder, GroupInfo groupInfo) {
        // The record's account is written only when both its name (held in title) and its type
        // (held in accountName) are non-empty; otherwise the raw contact gets the phone's default
        // account.
        if (groupInfo != null && groupInfo.title.length() > 0 && groupInfo.accountName.length() > 0) {
            builder.withValue(RawContacts.ACCOUNT_NAME, groupInfo.title)
                    .withValue(RawContacts.ACCOUNT_TYPE, groupInfo.accountName);
        }
    }

    /** The raw contact insert; groupId 1 marks it starred and accountType is its ringtone. */
    protected ContentProviderOperation addDefault(ContactEntity entity, GroupInfo groupInfo) {
        // This insert must be the first operation of each record, because its index in the batch
        // is the back-reference every data insert uses.
        Builder builder = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.STARRED, groupInfo.groupId == 1 ? 1 : 0)
                .withValue(RawContacts.CUSTOM_RINGTONE, groupInfo.accountType);
        // dealAccountNameType runs after the hook, so for the same keys the record's own account
        // is the value the builder ends up with.
        builder = insertBatchIdsDefault(builder);
        dealAccountNameType(builder, groupInfo);
        return builder.build();
    }

    protected ContentProviderOperation updateDefault(ContactEntity entity,
            ArrayList<ContentProviderOperation> operationList, GroupInfo groupInfo) {
        // Only the starred flag and ringtone are changed on the raw row. The data rows are
        // replaced separately by update.
        return ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI)
                .withSelection(RawContacts._ID + "=?", new String[] {entity.getId()})
                .withValue(RawContacts.STARRED, groupInfo.groupId == 1 ? 1 : 0)
                .withValue(RawContacts.CUSTOM_RINGTONE, groupInfo.accountType).build();
    }

    /** The birthday row; BDAY is kept as the text it came with. */
    protected Builder eventToBuilder(VcardProperty property, Builder builder) {
        // The BDAY value is stored without any date parsing, so the text read back later is
        // exactly what was written.
        return builder.withValue(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE)
                .withValue(Event.TYPE, Event.TYPE_BIRTHDAY)
                .withValue(Event.START_DATE, property.getPart(2));
    }

    /**
     * A name line to write besides the record's own ones, or null. The system DAO adds none;
     * makers whose phones drop nameless contacts give one.
     */
    protected VcardProperty getRecordOfName(ContactEntity entity, VcardProperty property,
            VcardProperty otherProperty) {
        return null;
    }

    /** Maps a group title of the old phone to the title the maker uses for it. */
    protected String getDraultGroupNames(String name) {
        return name;
    }

    /** Sets hasDefaultGroup when groupName is the maker's all-contacts group. */
    protected void isHasDefaultGroup(String groupName) {
    }

    /** Id of the maker's default group, or -1. */
    protected int getDefaultGroupId() {
        return -1;
    }

    /**
     * Called for a record that names no default group. Makers whose contact list shows only the
     * members of their all-contacts group put the contact there (handleOperationsFromCategory).
     */
    protected void hasDrfaultGroupDefault(ArrayList<ContentProviderOperation> operations,
            int rawContactIndex, int size) {
    }

    /** Puts the contact into the default group. */
    protected void handleOperationsFromCategory(ArrayList<ContentProviderOperation> operations,
            int rawContactIndex, int size) {
        // The base getDefaultGroupId returns -1, so here nothing is added unless a subclass
        // supplies a group id.
        int groupId = getDefaultGroupId();
        if (groupId >= 0) {
            operations.add(dataInsert(rawContactIndex)
                    .withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
                    .withValue(GroupMembership.GROUP_ROW_ID, groupId).build());
        }
    }

    /** One membership row per group title in the CATEGORIES line; missing groups are created. */
    protected void OperationsFromCategory(ArrayList<ContentProviderOperation> operationList,
            VcardProperty vp, int rawid, int totalCount) {
        // interpretGroupNames splits the CATEGORIES value into titles. Each title is trimmed and
        // mapped through getDraultGroupNames, and empty results are skipped.
        ArrayList<String> names = new ArrayList<String>();
        interpretGroupNames(vp.getPart(2), names);
        for (String raw : names) {
            String name = getDraultGroupNames(raw.trim());
            if (name == null || name.length() == 0) {
                continue;
            }
            // This is called before the lookup so a subclass can record that the default group was
            // named, which stops dataOperations from calling hasDrfaultGroupDefault.
            isHasDefaultGroup(name);
            int groupId = groupDao.getGroupId(name);
            if (groupId < 0) {
                // A missing title creates the group, then the cache is reloaded so later titles
                // and later records in the same run find it instead of creating it again. If
                // creation returns a negative id, no membership row is written. For example,
                // "Family, Work" with only Family present yields two membership rows and one new
                // group.
                long created = groupDao.addGroup2(name);
                groupDao.loadAllGroups();
                groupId = (int) created;
            }
            if (groupId >= 0) {
                // rawid is the back-reference index while adding; during an update dataInsert
                // ignores it and uses updatingRawId instead.
                operationList.add(dataInsert(rawid)
                        .withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
                        .withValue(GroupMembership.GROUP_ROW_ID, groupId).build());
            }
        }
    }

    /** Returns true when no lookup should be made for the number. */
    protected boolean lookNameByPhoneDefault(String num) {
        // A true result makes lookupFirstContactIDByPhone return null without querying.
        return num == null || num.length() == 0;
    }

    /** The add path: all records in batches, falling back to one by one when a batch fails. */
    protected boolean AddOneByOneDefault(List<ContactEntity> entityList, List<String> idList,
            int[] errorCodes) {
        refreshGroupMap();
        // Each chunk of up to BATCH records goes to the provider in one applyBatch. errorCodes is
        // indexed by position in entityList, so it must be at least that long.
        for (int start = 0; start < entityList.size(); start += BATCH) {
            int end = Math.min(start + BATCH, entityList.size());
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            int[] rawIndexes = new int[end - start];
            for (int i = start; i < end; i++) {
                // Records where each record's raw contact insert sits in ops. For example, record
                // A with three data rows and then record B gives {0, 4}, and results at those
                // indexes carry the new raw contact URIs.
                rawIndexes[i - start] = ops.size();
                entityToOperations(entityList.get(i), ops);
            }
            try {
                ContentProviderResult[] results = contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
                for (int i = start; i < end; i++) {
                    // parseId takes the trailing id from the raw contact URI. That id is what
                    // callers later pass back to update, queryNameById and the photo methods.
                    idList.add(String.valueOf(ContentUris.parseId(results[rawIndexes[i - start]].uri)));
                    errorCodes[i] = ResultCode.TCC_ERR_NONE.toInt();
                }
            } catch (Throwable e) {
                // When the chunk's batch throws, every record of that chunk is retried in its own
                // batch. Failed records then get a null id and a failure code, and the codes are
                // copied in at offset start.
                List<String> ids = new ArrayList<String>();
                int[] codes = new int[end - start];
                addOneByOne(entityList.subList(start, end), ids, codes);
                idList.addAll(ids);
                System.arraycopy(codes, 0, errorCodes, start, codes.length);
            }
        }
        // Always true; the per-record outcome is reported only through errorCodes and the null
        // entries of idList.
        return true;
    }

    /** Adds each record in a batch of its own; a failed one gets a null id and an error code. */
    protected boolean addOneByOne(List<ContactEntity> entityList, List<String> idList,
            int[] errorCodes) {
        // A null entity yields a null id and a failure code instead of an exception. idList always
        // gains exactly one entry per input record.
        refreshGroupMap();
        boolean all = true;
        for (int i = 0; i < entityList.size(); i++) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            String id = null;
            if (entityList.get(i) != null) {
                entityToOperations(entityList.get(i), ops);
                try {
                    ContentProviderResult[] results = contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
                    // results[0] is the raw contact insert, because entityToOperations puts it
                    // first.
                    id = String.valueOf(ContentUris.parseId(results[0].uri));
                } catch (Throwable e) {
                    new StringBuilder("addOneByOne ").append(e.getMessage());
                }
            }
            idList.add(id);
            errorCodes[i] = id != null ? ResultCode.TCC_ERR_NONE.toInt()
                    : ResultCode.TCC_ERR_DATA_COMMAND_FAILED.toInt();
            // The result is false as soon as any record fails, but the loop still goes through the
            // rest.
            all &= id != null;
        }
        return all;
    }

    // ---------------------------------------------------------------- DataDao

    @Override
    public boolean add(List<ContactEntity> data, List<String> outIdList, int[] errCodeList) {
        // Null lists return false before anything is written.
        if (data == null || outIdList == null || errCodeList == null) {
            return false;
        }
        return AddOneByOneDefault(data, outIdList, errCodeList);
    }

    @Override
    public boolean update(List<ContactEntity> data, int[] errorCodeList) {
        refreshGroupMap();
        boolean all = true;
        // Ids must be decimal raw contact ids. Long.parseLong runs outside the try, so a
        // non-numeric id throws out of the whole call instead of failing just that entry.
        for (int i = 0; i < data.size(); i++) {
            ContactEntity entity = data.get(i);
            if (entity == null || entity.getId() == null) {
                errorCodeList[i] = ResultCode.TCC_ERR_DATA_INVALID.toInt();
                all = false;
                continue;
            }
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            // groupInfoOf walks the entity's lines to the end; dataOperations calls moveToFirst
            // again, so both scans see every line.
            ops.add(updateDefault(entity, ops, groupInfoOf(entity)));
            // Every existing data row of the contact is deleted in the same batch, before the new
            // rows are inserted. This means no old phone, email or group row survives, and lines
            // absent from the record are removed from the phone.
            ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
                    .withSelection(Data.RAW_CONTACT_ID + "=?", new String[] {entity.getId()}).build());
            // While this is set, dataInsert writes this literal id, so the index 0 passed to
            // dataOperations has no effect. The finally block resets it to -1 so that a later add
            // goes back to using back-references.
            updatingRawId = Long.parseLong(entity.getId());
            try {
                dataOperations(entity, ops, 0);
                contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
                errorCodeList[i] = ResultCode.TCC_ERR_NONE.toInt();
            } catch (Throwable e) {
                errorCodeList[i] = ResultCode.TCC_ERR_DATA_COMMAND_FAILED.toInt();
                all = false;
            } finally {
                updatingRawId = -1;
            }
        }
        return all;
    }

    @Override
    public List<String> getAllEntityId(List<String> groupList, boolean localOnlyData) {
        // groupList and localOnlyData are ignored; the result is every raw contact not flagged
        // deleted.
        ArrayList<String> ids = new ArrayList<String>();
        getAllEntityIdDefault(ids);
        return ids;
    }

    @Override
    public int deleteAll() {
        // Returns 0 when there was nothing to delete, 1 when at least one row was deleted, and 2
        // when nothing was deleted or an exception was thrown.
        try {
            List<String> ids = getAllEntityId(null, false);
            if (ids.isEmpty()) {
                return 0;
            }
            int count = 0;
            for (int i = 0; i < ids.size(); i += BATCH) {
                // Deleting in chunks keeps the number of bound arguments per statement at BATCH or
                // fewer. For example, 230 ids give deletes of 100, 100 and 30.
                List<String> sub = ids.subList(i, Math.min(i + BATCH, ids.size()));
                count += contentResolver.delete(RawContacts.CONTENT_URI,
                        inClause(RawContacts._ID, sub.size()), sub.toArray(new String[0]));
            }
            return count > 0 ? 1 : 2;
        } catch (Throwable e) {
            return 2;
        }
    }

    @Override
    public String queryNameById(String id) {
        if (id == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Uses the first StructuredName row of the raw contact. A contact with no name row
            // gives null.
            cursor = contentResolver.query(Data.CONTENT_URI, new String[] {StructuredName.DISPLAY_NAME},
                    Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] {id, StructuredName.CONTENT_ITEM_TYPE}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Throwable e) {
            new StringBuilder("queryNameById ").append(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public int queryNumber() {
        Cursor cursor = null;
        try {
            cursor = queryNumberDefault();
            // A null cursor or a failed query is reported as 0 rather than as an error.
            return cursor == null ? 0 : cursor.getCount();
        } catch (Throwable e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public ContactEntity[] queryBatch(String[] id) {
        return queryBatch(id, ContactFilter.FILTER_CONTACT_ALL);
    }

    // ---------------------------------------------------------------- ContactLookup

    @Override
    public String lookupFirstContactNameByPhone(String phoneNumber) {
        String id = lookupFirstContactIDByPhone(phoneNumber);
        return id == null ? null : queryNameById(id);
    }

    @Override
    public String lookupFirstContactIDByPhone(String phoneNumber) {
        if (lookNameByPhoneDefault(phoneNumber)) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Matches Phone.NUMBER by exact string, with no number normalisation. The query has no
            // sort order, so which raw contact comes "first" when several share a number is up to
            // the provider.
            cursor = contentResolver.query(Data.CONTENT_URI, new String[] {Data.RAW_CONTACT_ID},
                    Data.MIMETYPE + "=? AND " + Phone.NUMBER + "=?",
                    new String[] {Phone.CONTENT_ITEM_TYPE, phoneNumber}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Throwable e) {
            new StringBuilder("lookupFirstContactIDByPhone ").append(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- queries

    @Override
    public ContactEntity[] queryContactsOnlyPhoto(List<String> contactIDs) {
        List<ContactEntity> list = new ArrayList<ContactEntity>();
        // One photo query per id. Ids without a photo are left out, so the result can be shorter
        // than contactIDs and its indexes do not line up with it.
        for (String id : contactIDs) {
            byte[] photo = getContactPhoto(id);
            if (photo != null) {
                ContactCard card = new ContactCard();
                card.setId(id);
                VcardProperty line = new VcardProperty();
                line.appendPart(0, "PHOTO");
                line.setRawValue(photo);
                card.addProperty(line);
                card.markHasPhoto();
                list.add(card);
            }
        }
        return list.toArray(new ContactEntity[0]);
    }

    @Override
    public ContactEntity[] queryBatch(String[] contactIDs, ContactFilter filter) {
        List<ContactEntity> list = query(java.util.Arrays.asList(contactIDs), filter);
        return list.toArray(new ContactEntity[0]);
    }

    @Override
    public List<ContactEntity> queryBatch(List<String> contactIDs, ContactFilter filter) {
        return query(contactIDs, filter);
    }

    @Override
    public List<ContactEntity> queryBatch() {
        return query(getAllEntityId(null, false), ContactFilter.FILTER_CONTACT_ALL);
    }

    @Override
    public LinkedList<ContactEntity> queryBatch(List<String> contactIDs, ContactFilter filter,
            AtomicInteger contactTotalCount) {
        LinkedList<ContactEntity> list = new LinkedList<ContactEntity>(query(contactIDs, filter));
        if (contactTotalCount != null) {
            // The count is added to, not set, so a caller can total several calls on one counter.
            contactTotalCount.addAndGet(list.size());
        }
        return list;
    }

    /**
     * Reads the records in the order of contactIDs; ids with no rows left are dropped.
     */
    @Override
    protected List<ContactEntity> query(List<String> contactIDs, ContactFilter filter) {
        List<ContactEntity> result = new ArrayList<ContactEntity>();
        if (contactIDs == null || contactIDs.isEmpty()) {
            return result;
        }
        refreshGroupMap();
        // Cards are created up front in a LinkedHashMap, so results follow the order of
        // contactIDs. A repeated id ends up as one card.
        Map<String, ContactCard> cards = new LinkedHashMap<String, ContactCard>();
        for (String id : contactIDs) {
            ContactCard card = new ContactCard();
            card.setId(id);
            cards.put(id, card);
        }
        // Group titles are collected across all chunks and emitted only after the loop, so
        // CATEGORIES is each card's last line.
        Map<String, StringBuilder> groups = new HashMap<String, StringBuilder>();
        for (int start = 0; start < contactIDs.size(); start += BATCH) {
        String[] ids = contactIDs.subList(start, Math.min(start + BATCH, contactIDs.size()))
                .toArray(new String[0]);
        Cursor raw = null;
        try {
            // The raw query has no DELETED filter, so an explicitly listed id of a deleted raw
            // contact is still read. Starred and ringtone lines are added before any data-row
            // lines of that card.
            raw = contentResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID,
                    RawContacts.STARRED, RawContacts.CUSTOM_RINGTONE}, inClause(RawContacts._ID, ids.length), ids, null);
            while (raw != null && raw.moveToNext()) {
                ContactCard card = cards.get(raw.getString(0));
                if (card == null || filter == ContactFilter.FILTER_CONTACT_ONLY_DISPLAY_NAME) {
                    continue;
                }
                if (raw.getInt(1) == 1) {
                    card.addProperty(line("X-FOCUS", "", "1"));
                }
                if (raw.getString(2) != null) {
                    card.addProperty(line("RINGTONE", "", raw.getString(2)));
                }
            }
        } catch (Throwable e) {
            new StringBuilder("query raw ").append(e.getMessage());
        } finally {
            if (raw != null) {
                raw.close();
            }
        }
        Cursor cursor = null;
        try {
            // A null projection returns every column, which readRow needs because it looks up
            // columns by name for every mime type. A failure here is swallowed, leaving the cards
            // of this chunk without data lines.
            cursor = contentResolver.query(Data.CONTENT_URI, null,
                    inClause(Data.RAW_CONTACT_ID, ids.length), ids, Data.RAW_CONTACT_ID);
            while (cursor != null && cursor.moveToNext()) {
                String rawId = cursor.getString(cursor.getColumnIndex(Data.RAW_CONTACT_ID));
                ContactCard card = cards.get(rawId);
                if (card != null) {
                    readRow(cursor, card, filter, rawId, groups);
                }
            }
        } catch (Throwable e) {
            new StringBuilder("query data ").append(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        }
        for (Map.Entry<String, ContactCard> entry : cards.entrySet()) {
            StringBuilder names = groups.get(entry.getKey());
            if (names != null) {
                entry.getValue().addProperty(line("CATEGORIES", "", names.toString()));
            }
            // Cards that gained no line are dropped. This covers ids with no rows, and under the
            // display-name filter, contacts with no name row.
            if (entry.getValue().lineCount() > 0) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    private void readRow(Cursor c, ContactCard card, ContactFilter filter, String rawId,
            Map<String, StringBuilder> groups) {
        String mime = str(c, Data.MIMETYPE);
        // Name rows are handled before the filter check, so FILTER_CONTACT_ONLY_DISPLAY_NAME still
        // yields N and FN. N is family;given;middle;prefix;suffix with nulls as empty text; for
        // example, family "Li" and given "Wei" give "Li;Wei;;;".
        if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
            card.addProperty(line("N", "", nz(str(c, StructuredName.FAMILY_NAME)) + ";"
                    + nz(str(c, StructuredName.GIVEN_NAME)) + ";" + nz(str(c, StructuredName.MIDDLE_NAME))
                    + ";" + nz(str(c, StructuredName.PREFIX)) + ";" + nz(str(c, StructuredName.SUFFIX))));
            if (str(c, StructuredName.DISPLAY_NAME) != null) {
                card.addProperty(line("FN", "", str(c, StructuredName.DISPLAY_NAME)));
            }
            return;
        }
        if (filter == ContactFilter.FILTER_CONTACT_ONLY_DISPLAY_NAME) {
            return;
        }
        if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
            card.addProperty(line("TEL", phoneType(c.getInt(c.getColumnIndex(Phone.TYPE))), str(c, Phone.NUMBER)));
        } else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
            card.addProperty(line("EMAIL", emailType(c.getInt(c.getColumnIndex(Email.TYPE))), str(c, Email.ADDRESS)));
        } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
            // Only TYPE_WORK reads back as WORK; every other postal type becomes HOME. The value
            // is pobox;;street;city;region;postcode;country, with the second field always empty,
            // which matches the index 1 that dataRow skips.
            card.addProperty(line("ADR", c.getInt(c.getColumnIndex(StructuredPostal.TYPE))
                    == StructuredPostal.TYPE_WORK ? "WORK" : "HOME",
                    nz(str(c, StructuredPostal.POBOX)) + ";;" + nz(str(c, StructuredPostal.STREET)) + ";"
                    + nz(str(c, StructuredPostal.CITY)) + ";" + nz(str(c, StructuredPostal.REGION)) + ";"
                    + nz(str(c, StructuredPostal.POSTCODE)) + ";" + nz(str(c, StructuredPostal.COUNTRY))));
        } else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
            // An organization row can yield both ORG and TITLE lines. On the way back in, dataRow
            // turns them into two separate Organization rows.
            if (str(c, Organization.COMPANY) != null) {
                card.addProperty(line("ORG", "", str(c, Organization.COMPANY)));
            }
            if (str(c, Organization.TITLE) != null) {
                card.addProperty(line("TITLE", "", str(c, Organization.TITLE)));
            }
        } else if (Note.CONTENT_ITEM_TYPE.equals(mime)) {
            card.addProperty(line("NOTE", "", str(c, Note.NOTE)));
        } else if (Website.CONTENT_ITEM_TYPE.equals(mime)) {
            card.addProperty(line("URL", "", str(c, Website.URL)));
        } else if (Nickname.CONTENT_ITEM_TYPE.equals(mime)) {
            card.addProperty(line("NICKNAME", "", str(c, Nickname.NAME)));
        } else if (Event.CONTENT_ITEM_TYPE.equals(mime)
                && c.getInt(c.getColumnIndex(Event.TYPE)) == Event.TYPE_BIRTHDAY) {
            card.addProperty(line("BDAY", "", str(c, Event.START_DATE)));
        } else if (Im.CONTENT_ITEM_TYPE.equals(mime)) {
            // The IM protocol goes out as a decimal number in the params part; dataRow parses that
            // same number back.
            card.addProperty(line("X-TC-IM", String.valueOf(c.getInt(c.getColumnIndex(Im.PROTOCOL))),
                    str(c, Im.DATA)));
        } else if (GroupMembership.CONTENT_ITEM_TYPE.equals(mime)) {
            // Ids unknown to the group cache are dropped. Multiple memberships are joined with
            // commas, for example "Family,Work".
            String title = groupDao.getGroupTitle(c.getInt(c.getColumnIndex(GroupMembership.GROUP_ROW_ID)));
            if (title != null) {
                StringBuilder names = groups.get(rawId);
                if (names == null) {
                    groups.put(rawId, new StringBuilder(title));
                } else {
                    names.append(',').append(title);
                }
            }
        } else if (Photo.CONTENT_ITEM_TYPE.equals(mime)) {
            byte[] photo = c.getBlob(c.getColumnIndex(Photo.PHOTO));
            if (photo != null) {
                // The image bytes are kept on the card under every filter, but a PHOTO line
                // carrying them is added only for FILTER_CONTACT_ALL.
                card.markHasPhoto();
                card.setPhotoBytes(photo);
                if (filter == ContactFilter.FILTER_CONTACT_ALL) {
                    VcardProperty p = line("PHOTO", "", "");
                    p.setRawValue(photo);
                    card.addProperty(p);
                }
            }
        }
    }

    // ---------------------------------------------------------------- writing

    private void entityToOperations(ContactEntity entity, ArrayList<ContentProviderOperation> ops) {
        // The raw contact insert goes in first, at rawIndex, and every data insert built next
        // refers back to that index.
        int rawIndex = ops.size();
        ops.add(addDefault(entity, groupInfoOf(entity)));
        dataOperations(entity, ops, rawIndex);
    }

    private void dataOperations(ContactEntity entity, ArrayList<ContentProviderOperation> ops, int rawIndex) {
        VcardProperty name = null;
        VcardProperty fullName = null;
        // Reset per record; OperationsFromCategory may set it through isHasDefaultGroup while this
        // record's lines are read.
        hasDefaultGroup = false;
        if (entity.moveToFirst()) {
            while (!entity.isAfterLast()) {
                VcardProperty p = entity.current();
                // The cursor is advanced before the line is examined, so every skip still moves on
                // and the loop always ends.
                entity.moveToNext();
                // Lines with an empty value and no raw bytes write nothing.
                if (p == null || (p.getPart(2).length() == 0 && p.getRawValue() == null)) {
                    continue;
                }
                String key = p.getPart(0);
                // N and FN are held back and written together as one StructuredName row after the
                // loop. If several N or FN lines appear, the last one is used.
                if ("N".equals(key)) {
                    name = p;
                } else if ("FN".equals(key)) {
                    fullName = p;
                } else if ("CATEGORIES".equals(key)) {
                    OperationsFromCategory(ops, p, rawIndex, ops.size());
                } else if ("BDAY".equals(key)) {
                    ops.add(eventToBuilder(p, dataInsert(rawIndex)).build());
                } else {
                    // Keys dataRow does not know (X-FOCUS, RINGTONE and the account lines, which
                    // groupInfoOf already consumed) return null and add no row.
                    Builder b = dataRow(p, dataInsert(rawIndex));
                    if (b != null) {
                        ops.add(b.build());
                    }
                }
            }
        }
        VcardProperty extra = getRecordOfName(entity, name, fullName);
        // The subclass's extra name line is used only when the record has no N line of its own.
        if (name == null && extra != null) {
            name = extra;
        }
        if (name != null || fullName != null) {
            Builder b = dataInsert(rawIndex).withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            if (name != null) {
                // Padding with five separators and splitting with limit -1 guarantees at least
                // five parts. For example, "Li;Wei" becomes "Li;Wei;;;;;", which gives Li, Wei and
                // empty parts; ne then turns the empty parts into nulls.
                String[] parts = (name.getPart(2) + ";;;;;").split(";", -1);
                b.withValue(StructuredName.FAMILY_NAME, ne(parts[0]))
                        .withValue(StructuredName.GIVEN_NAME, ne(parts[1]))
                        .withValue(StructuredName.MIDDLE_NAME, ne(parts[2]))
                        .withValue(StructuredName.PREFIX, ne(parts[3]))
                        .withValue(StructuredName.SUFFIX, ne(parts[4]));
            }
            if (fullName != null) {
                b.withValue(StructuredName.DISPLAY_NAME, fullName.getPart(2));
            }
            ops.add(b.build());
        }
        // Called only when no CATEGORIES title was recognised as the default group, so the contact
        // is not put into that group twice.
        if (!hasDefaultGroup) {
            hasDrfaultGroupDefault(ops, rawIndex, ops.size());
        }
    }

    private Builder dataRow(VcardProperty p, Builder b) {
        String key = p.getPart(0);
        String value = p.getPart(2);
        // Upper-casing with Locale.US makes the parameter matches case-insensitive and independent
        // of the device locale.
        String params = p.getPart(1).toUpperCase(java.util.Locale.US);
        if ("TEL".equals(key)) {
            return b.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, value)
                    .withValue(Phone.TYPE, phoneType(params));
        } else if ("EMAIL".equals(key)) {
            // WORK is checked before HOME, and a value with neither, such as INTERNET, is stored
            // as TYPE_OTHER.
            return b.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, value)
                    .withValue(Email.TYPE, params.contains("WORK") ? Email.TYPE_WORK
                            : params.contains("HOME") ? Email.TYPE_HOME : Email.TYPE_OTHER);
        } else if ("ADR".equals(key)) {
            // The value is padded to at least seven fields. Field 1 (the extended address) is not
            // stored, matching the empty slot readRow writes.
            String[] a = (value + ";;;;;;;").split(";", -1);
            return b.withValue(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(StructuredPostal.TYPE, params.contains("WORK") ? StructuredPostal.TYPE_WORK
                            : StructuredPostal.TYPE_HOME)
                    .withValue(StructuredPostal.POBOX, ne(a[0])).withValue(StructuredPostal.STREET, ne(a[2]))
                    .withValue(StructuredPostal.CITY, ne(a[3])).withValue(StructuredPostal.REGION, ne(a[4]))
                    .withValue(StructuredPostal.POSTCODE, ne(a[5])).withValue(StructuredPostal.COUNTRY, ne(a[6]));
        } else if ("ORG".equals(key)) {
            return b.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE).withValue(Organization.COMPANY, value);
        } else if ("TITLE".equals(key)) {
            return b.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE).withValue(Organization.TITLE, value);
        } else if ("NOTE".equals(key)) {
            return b.withValue(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, value);
        } else if ("URL".equals(key)) {
            return b.withValue(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE).withValue(Website.URL, value);
        } else if ("NICKNAME".equals(key)) {
            return b.withValue(Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE).withValue(Nickname.NAME, value);
        } else if ("X-TC-IM".equals(key)) {
            int protocol = Im.PROTOCOL_QQ;
            try {
                // The params part is expected to be the numeric protocol that readRow wrote.
                // Anything unparseable, including an empty params part, falls back to
                // Im.PROTOCOL_QQ.
                protocol = Integer.parseInt(params);
            } catch (NumberFormatException e) {
                // keeps QQ
            }
            return b.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, value)
                    .withValue(Im.PROTOCOL, protocol);
        } else if ("PHOTO".equals(key) && p.getRawValue() != null) {
            return b.withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, p.getRawValue());
        }
        return null;
    }

    private Builder dataInsert(int rawIndex) {
        Builder b = ContentProviderOperation.newInsert(Data.CONTENT_URI);
        // During an update every data row targets the fixed raw contact id. Otherwise it refers to
        // the result of the batch operation at rawIndex.
        if (updatingRawId >= 0) {
            return b.withValue(Data.RAW_CONTACT_ID, updatingRawId);
        }
        return b.withValueBackReference(Data.RAW_CONTACT_ID, rawIndex);
    }

    /** Starred (X-FOCUS) goes in groupId, the ringtone in accountType, the account in title/accountName. */
    private static GroupInfo groupInfoOf(ContactEntity entity) {
        // Later lines of the same key override earlier ones. Any X-FOCUS value other than "1"
        // means not starred.
        GroupInfo info = new GroupInfo();
        if (entity.moveToFirst()) {
            while (!entity.isAfterLast()) {
                VcardProperty p = entity.current();
                entity.moveToNext();
                String key = p.getPart(0);
                if ("X-FOCUS".equals(key)) {
                    info.groupId = "1".equals(p.getPart(2)) ? 1 : 0;
                } else if ("RINGTONE".equals(key)) {
                    info.accountType = p.getPart(2);
                } else if ("ACCOUNTNAME".equals(key)) {
                    info.title = p.getPart(2);
                } else if ("ACCOUNTTYPE".equals(key)) {
                    info.accountName = p.getPart(2);
                }
            }
        }
        return info;
    }

    // ---------------------------------------------------------------- photos (by raw contact id)

    @Override
    public List<String> getAllEntityIdWithPhoto() {
        List<String> ids = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Returns one id per photo row, so a raw contact with several photo rows appears more
            // than once.
            cursor = contentResolver.query(Data.CONTENT_URI, new String[] {Data.RAW_CONTACT_ID},
                    Data.MIMETYPE + "=? AND " + Photo.PHOTO + " IS NOT NULL",
                    new String[] {Photo.CONTENT_ITEM_TYPE}, null);
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Throwable e) {
            new StringBuilder("getAllEntityIdWithPhoto ").append(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    @Override
    public byte[] getContactPhoto(String photoID) {
        Cursor cursor = null;
        try {
            // photoID is matched against the raw contact id, not a data row id. The first photo
            // row's blob is returned, or null if there is none.
            cursor = contentResolver.query(Data.CONTENT_URI, new String[] {Photo.PHOTO},
                    Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] {photoID, Photo.CONTENT_ITEM_TYPE}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getBlob(0);
            }
        } catch (Throwable e) {
            new StringBuilder("getContactPhoto ").append(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public String addContactPhoto(String rawcontactId, byte[] photoBytes) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawcontactId);
        values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        values.put(Photo.PHOTO, photoBytes);
        try {
            Uri uri = contentResolver.insert(Data.CONTENT_URI, values);
            // The returned id is that of the new data row, not of the raw contact.
            return uri == null ? null : String.valueOf(ContentUris.parseId(uri));
        } catch (Throwable e) {
            return null;
        }
    }

    /** Each record's label is the raw contact id and its data the image. */
    @Override
    public boolean addContactPhotoBatch(List<PhotoRecord> photoRecords) {
        boolean all = true;
        for (PhotoRecord record : photoRecords) {
            // Every record is attempted even after a failure; the result is true only if all
            // inserts returned a URI.
            all &= addContactPhoto(record.getLabel(), record.getData()) != null;
        }
        return all;
    }

    @Override
    public boolean updateContactPhoto(String photoID, byte[] image) {
        ContentValues values = new ContentValues();
        values.put(Photo.PHOTO, image);
        try {
            // Updates every photo row of the raw contact. If none existed, a new photo row is
            // inserted instead, so the call also works for contacts without a photo.
            int count = contentResolver.update(Data.CONTENT_URI, values,
                    Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] {photoID, Photo.CONTENT_ITEM_TYPE});
            return count > 0 || addContactPhoto(photoID, image) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean delContactPhotoBatch(List<String> photoIDs) {
        boolean all = true;
        for (String id : photoIDs) {
            try {
                // A raw contact that has no photo row deletes nothing and counts as a failure.
                all &= contentResolver.delete(Data.CONTENT_URI,
                        Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                        new String[] {id, Photo.CONTENT_ITEM_TYPE}) > 0;
            } catch (Throwable e) {
                all = false;
            }
        }
        return all;
    }

    // ---------------------------------------------------------------- small helpers

    /** "column IN (?,?,...)" for count values passed as arguments. */
    private static String inClause(String column, int count) {
        // For example, count 3 gives "_id IN (?,?,?)". Callers always pass at least one id, since
        // empty lists return earlier.
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(')').toString();
    }

    /**
     * Part 0 is the property name, part 1 its parameters and part 2 its value; both reading and
     * writing use this layout.
     */
    private static VcardProperty line(String name, String params, String value) {
        VcardProperty p = new VcardProperty();
        p.appendPart(0, name);
        p.appendPart(1, params);
        p.appendPart(2, value);
        return p;
    }

    private static String str(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // Returns null both when the cursor lacks the column and when the stored value is null.
        return index < 0 ? null : c.getString(index);
    }

    private static String nz(String s) {
        // Used when reading, so absent fields still keep their place between separators.
        return s == null ? "" : s;
    }

    private static String ne(String s) {
        // Used when writing, so empty fields are stored as null rather than as empty text.
        return s == null || s.length() == 0 ? null : s;
    }

    private static String phoneType(int type) {
        // Phone types not listed here, including TYPE_OTHER, go out as VOICE, which
        // phoneType(String) maps back to TYPE_OTHER. TYPE_FAX_WORK goes out as "WORK;FAX" and
        // comes back as TYPE_FAX_WORK.
        switch (type) {
            case Phone.TYPE_MOBILE:
                return "CELL";
            case Phone.TYPE_HOME:
                return "HOME";
            case Phone.TYPE_WORK:
                return "WORK";
            case Phone.TYPE_FAX_WORK:
                return "WORK;FAX";
            case Phone.TYPE_FAX_HOME:
                return "HOME;FAX";
            case Phone.TYPE_PAGER:
                return "PAGER";
            default:
                return "VOICE";
        }
    }

    private static int phoneType(String params) {
        // Precedence is CELL, then PAGER, then WORK, then HOME. For example, "HOME;CELL" becomes
        // TYPE_MOBILE, and FAX matters only together with WORK or HOME.
        boolean fax = params.contains("FAX");
        if (params.contains("CELL")) {
            return Phone.TYPE_MOBILE;
        } else if (params.contains("PAGER")) {
            return Phone.TYPE_PAGER;
        } else if (params.contains("WORK")) {
            return fax ? Phone.TYPE_FAX_WORK : Phone.TYPE_WORK;
        } else if (params.contains("HOME")) {
            return fax ? Phone.TYPE_FAX_HOME : Phone.TYPE_HOME;
        }
        return Phone.TYPE_OTHER;
    }

    private static String emailType(int type) {
        // Email types other than work and home go out as INTERNET, which dataRow stores back as
        // TYPE_OTHER.
        return type == Email.TYPE_WORK ? "WORK" : type == Email.TYPE_HOME ? "HOME" : "INTERNET";
    }
}
