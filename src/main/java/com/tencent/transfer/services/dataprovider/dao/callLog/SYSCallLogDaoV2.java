/*
 * Reads and writes the phone's call log as vCard-style records for the transfer. Ids come from
 * getAllEntityId, either for every call the maker's query keeps or for calls matching given
 * numbers. queryBatch turns those ids into records of TEL, optional N, STARTTIME, DURATION and
 * CALLTYPE lines. add inserts each record through the inherited single-record add. When the
 * constructor found a raw_contact_id column, add then fills that column with the id of the contact
 * whose number matches. The column probe runs once in the constructor, and every later add reads
 * its result.
 */
package com.tencent.transfer.services.dataprovider.dao.callLog;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;
import com.tencent.transfer.services.dataprovider.dao.contract.ContactLookup;
import com.tencent.transfer.services.dataprovider.dao.util.DaoUtil;
import com.tencent.transfer.services.dataprovider.dao.util.VcardFieldLookup;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.NoteRecordList;
import com.tencent.transfer.services.dataprovider.dao.vcard.ResultCode;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The system call-log DAO over CallLog.Calls. A call goes out as TEL, N (cached name), STARTTIME,
 * DURATION and CALLTYPE (INCOMING, OUTGOING or MISS) lines. The protected query methods are the
 * points where makers filter rows that are no calls.
 */
public class SYSCallLogDaoV2 extends SYSCallLogDao {

    /**
     * queryBatch reads these columns by position (0 id, 1 number, 2 cached name, 3 date, 4
     * duration, 5 type), so the order must not change.
     */
    private static final String[] PROJECTION = {
            CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
            CallLog.Calls.DURATION, CallLog.Calls.TYPE
    };

    /**
     * The optional column of the calls table that the constructor looks for and that
     * fillRawContactId writes.
     */
    private static final String RAW_CONTACT_ID_COLUMN = "raw_contact_id";

    /**
     * Set once by the constructor. It stays false when the column is absent or the probe failed.
     */
    private boolean rawContactIdColumn = false;

    public SYSCallLogDaoV2(Context context) {
        super(context);
        Cursor cursor = null;
        try {
            // The "_id<0" selection matches no row. The query only serves to expose the calls
            // table's column names, so the probe reads no call data.
            cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, null, "_id<0", null, null);
            rawContactIdColumn = cursor != null && cursor.getColumnIndex(RAW_CONTACT_ID_COLUMN) >= 0;
        } catch (Throwable e) {
            // A failed probe counts as no column, so add never runs the follow-up update.
            rawContactIdColumn = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Whether the calls table has a contact-id column that the phone leaves empty on insert. */
    protected boolean hasRawContactIDButItsNull() {
        return rawContactIdColumn;
    }

    /** Puts the id of the first contact with that number into column, if one is found. */
    protected void addRawContactID(Context context, String column, String strPhone,
            ContentProviderOperation.Builder callLogBuilder) {
        // The lookup goes through the contact DAO that SYSContactDao.getIDao picks. If that is
        // null, or the id comes back null or empty, the builder is left unchanged.
        ContactLookup lookup = (ContactLookup) SYSContactDao.getIDao(context);
        String contactID = lookup == null ? null : lookup.lookupFirstContactIDByPhone(strPhone);
        if (contactID != null && contactID.length() > 0) {
            callLogBuilder.withValue(column, contactID);
        }
    }

    /**
     * Hook for the count that queryNumber returns; an override can narrow which rows count.
     */
    protected Cursor getQueryNumber() {
        return contentResolver.query(CallLog.Calls.CONTENT_URI, new String[] {CallLog.Calls._ID},
                null, null, null);
    }

    /**
     * Plain listing query used when there is no selection; a maker override can filter out rows
     * that are no calls.
     */
    protected Cursor getCursorInQuery(Uri uri, String[] projection) {
        return contentResolver.query(uri, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
    }

    /**
     * selection may be null, since queryBatch passes null here.
     */
    protected Cursor getCursorInQueryBatch(String[] projection, String selection) {
        return contentResolver.query(CallLog.Calls.CONTENT_URI, projection, selection, null,
                CallLog.Calls.DEFAULT_SORT_ORDER);
    }

    @Override
    public List<String> getAllEntityId(List<String> numbers, boolean isQueryByNum) {
        // Without number-based querying, or with no number list, this falls back to the ids of
        // every call the maker's query keeps.
        if (!isQueryByNum || numbers == null) {
            return getAllEntityId(null, CallLog.Calls.DEFAULT_SORT_ORDER);
        }
        List<String> ids = new ArrayList<String>();
        // Each number is queried separately and its ids are appended in list order. A number
        // listed twice adds its calls twice.
        for (String number : numbers) {
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, new String[] {CallLog.Calls._ID},
                        CallLog.Calls.NUMBER + "=?", new String[] {number}, CallLog.Calls.DEFAULT_SORT_ORDER);
                while (cursor != null && cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            } catch (Throwable e) {
                // Any failure drops the ids found so far and returns null, so callers see a
                // failure rather than a partial list.
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return ids;
    }

    /** Ids of the calls the maker's filter keeps; selection narrows them further. */
    @Override
    public List<String> getAllEntityId(String selection, String sort) {
        List<String> ids = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // A null selection goes through the maker's plain query; otherwise the batch query
            // applies the selection.
            cursor = selection == null
                    ? getCursorInQuery(CallLog.Calls.CONTENT_URI, new String[] {CallLog.Calls._ID})
                    : getCursorInQueryBatch(new String[] {CallLog.Calls._ID}, selection);
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Throwable e) {
            // As above, a failure returns null rather than a partial list.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /** STARTTIME text of every call, for finding calls the phone already has. */
    @Override
    public List<String> getAllTime() {
        List<String> times = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = getCursorInQuery(CallLog.Calls.CONTENT_URI, new String[] {CallLog.Calls.DATE});
            while (cursor != null && cursor.moveToNext()) {
                // Formatted with the same DaoUtil.formatTime as the STARTTIME lines in queryBatch,
                // so an incoming STARTTIME can be compared with these strings as text.
                times.add(DaoUtil.formatTime(cursor.getLong(0)));
            }
        } catch (Throwable e) {
            // A failure ends the read, and the times gathered before it are still returned.
            new StringBuilder("getAllTime ").append(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return times;
    }

    @Override
    public int queryNumber() {
        Cursor cursor = null;
        try {
            cursor = getQueryNumber();
            // A null cursor counts as zero calls, as does any failure.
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
    public ContactEntity[] queryBatch(String[] ids) {
        List<ContactEntity> result = new ArrayList<ContactEntity>();
        // Null or empty input returns an empty array without querying the provider.
        if (ids == null || ids.length == 0) {
            return new ContactEntity[0];
        }
        // The ids are matched here rather than in the selection, which the makers' filters extend.
        Set<String> wanted = new HashSet<String>(Arrays.asList(ids));
        Cursor cursor = null;
        try {
            // Every call the maker's query keeps is scanned, and only the wanted ids become
            // records. For 3 ids among 500 calls, 500 rows are read and 3 records built.
            cursor = getCursorInQueryBatch(PROJECTION, null);
            while (cursor != null && cursor.moveToNext()) {
                if (!wanted.contains(cursor.getString(0))) {
                    continue;
                }
                NoteRecordList entity = new NoteRecordList();
                entity.setId(cursor.getString(0));
                entity.addProperty(line("TEL", cursor.getString(1)));
                // N is written only when the phone cached a name for the number.
                if (cursor.getString(2) != null) {
                    entity.addProperty(line("N", cursor.getString(2)));
                }
                entity.addProperty(line("STARTTIME", DaoUtil.formatTime(cursor.getLong(3))));
                entity.addProperty(line("DURATION", String.valueOf(cursor.getLong(4))));
                // Only the incoming and outgoing types map to their own names. Missed calls and
                // every other type code become MISS.
                int type = cursor.getInt(5);
                entity.addProperty(line("CALLTYPE", type == CallLog.Calls.INCOMING_TYPE ? "INCOMING"
                        : type == CallLog.Calls.OUTGOING_TYPE ? "OUTGOING" : "MISS"));
                result.add(entity);
            }
        } catch (Throwable e) {
            // On failure, the records built before it are still returned.
            new StringBuilder("queryBatch ").append(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result.toArray(new ContactEntity[0]);
    }

    @Override
    public boolean add(List<ContactEntity> data, List<String> outIdList, int[] errCodeList) {
        // Stays true only if every record receives an id.
        boolean all = true;
        for (int i = 0; i < data.size(); i++) {
            ContactEntity entity = data.get(i);
            String id = null;
            if (entity != null) {
                // Rewinds the entity's line cursor before the inherited add reads it.
                entity.moveToFirst();
                id = add(entity);
                // The contact link is written only after a successful insert, and only on phones
                // whose calls table has the column.
                if (id != null && hasRawContactIDButItsNull()) {
                    fillRawContactId(id, VcardFieldLookup.findFieldValue(entity, "TEL"));
                }
            }
            // outIdList and errCodeList stay aligned with data: a null entity or a failed insert
            // puts null and a failure code at that index. errCodeList must be at least as long as
            // data.
            outIdList.add(id);
            errCodeList[i] = id != null ? ResultCode.TCC_ERR_NONE.toInt()
                    : ResultCode.TCC_ERR_DATA_COMMAND_FAILED.toInt();
            all &= id != null;
        }
        return all;
    }

    private void fillRawContactId(String id, String number) {
        // An update aimed at the row just inserted, found by its id.
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newUpdate(CallLog.Calls.CONTENT_URI)
                .withSelection(CallLog.Calls._ID + "=?", new String[] {id});
        addRawContactID(context, RAW_CONTACT_ID_COLUMN, number, builder);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            ops.add(builder.build());
            // Any failure of this update is dropped, so the inserted call stays in place either
            // way.
            contentResolver.applyBatch(CallLog.AUTHORITY, ops);
        } catch (Throwable e) {
            // nothing was set, or the row keeps the value the phone gave it
        }
    }

    /**
     * Part 0 holds the field name and part 2 the value. Part 1, the parameters, is not set.
     */
    private static VcardProperty line(String name, String value) {
        VcardProperty p = new VcardProperty();
        p.appendPart(0, name);
        p.appendPart(2, value);
        return p;
    }
}
