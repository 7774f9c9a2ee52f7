/*
 * Reads and writes the phone's text messages through the system SMS content provider, turning each
 * message row into a record. The constructor probes the provider's columns before anything else
 * runs. queryNumber and getAllTime share getQueryNumberSelect, so the count and the time map cover
 * the same rows. queryBatch fetches rows by id, builds records with getSMSEntity and adds a
 * SENDNAME line from a contact lookup when one is found.
 */
package com.tencent.transfer.services.dataprovider.dao.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;
import com.tencent.transfer.services.dataprovider.dao.contract.ContactLookup;
import com.tencent.transfer.services.dataprovider.dao.util.DaoUtil;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.ResultCode;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The system SMS DAO over content://sms. Inbox and sent messages go out as FOLDER, SENDER,
 * SENDDATE, INFORMATION and, when the sender is a known contact, SENDNAME lines.
 */
public class SYSSmsDaoV2 extends SYSSmsDao {

    public SYSSmsDaoV2(Context context) {
        super(context);
        this.context = context;
        this.smsUri = Uri.parse(SMS_URI);
        initHashMaps();
        Cursor cursor = null;
        try {
            // The "_id<0" selection matches no rows, so the query only returns the column set;
            // hasColumnSeen is true when the provider has a seen column, and false on a null
            // cursor or any exception.
            cursor = contentResolver.query(smsUri, null, "_id<0", null, null);
            hasColumnSeen = cursor != null && cursor.getColumnIndex(DB_COLUMN_SEEN) >= 0;
        } catch (Throwable e) {
            hasColumnSeen = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Messages that count: the ones getSMSEntity exports. */
    protected String getQueryNumberSelect() {
        // Rows whose type is 3, 4, 5 or 6 are left out. An override changes queryNumber,
        // getAllTime and the subclass count together.
        return "type not in (6,5,4,3)";
    }

    /** The name shown for a sender, from the contact name found for the address. */
    protected String getContactName_default(String contactMode, String contactName,
            boolean isUseOldAccessor) {
        // A hook for subclasses: the base version ignores the address passed as contactMode and
        // returns the looked-up name unchanged, which may be null.
        return contactName;
    }

    @Override
    public int queryNumber() {
        Cursor cursor = null;
        try {
            // Only _id is projected because the row count is all that is needed; a null cursor or
            // any exception counts as 0.
            cursor = contentResolver.query(smsUri, new String[] {DB_COLUMN_ID},
                    getQueryNumberSelect(), null, null);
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
    public boolean add(List<ContactEntity> data, List<String> outIdList, int[] errCodeList) {
        // errCodeList must hold at least data.size() slots. outIdList gains exactly one entry per
        // input, null on failure, so index i lines up across all three. An empty list returns
        // true.
        boolean all = true;
        for (int i = 0; i < data.size(); i++) {
            String id = data.get(i) == null ? null : add(data.get(i));
            outIdList.add(id);
            errCodeList[i] = id != null ? ResultCode.TCC_ERR_NONE.toInt()
                    : ResultCode.TCC_ERR_DATA_COMMAND_FAILED.toInt();
            all &= id != null;
        }
        return all;
    }

    @Override
    public ContactEntity[] queryBatch(String[] ids) {
        return queryBatch(Arrays.asList(ids)).toArray(new ContactEntity[0]);
    }

    @Override
    public List<ContactEntity> queryBatch(List<String> ids) {
        List<ContactEntity> result = new ArrayList<ContactEntity>();
        if (ids == null || ids.isEmpty()) {
            return result;
        }
        // The lookup may be null, and then no SENDNAME lines are added.
        ContactLookup lookup = (ContactLookup) SYSContactDao.getIDao(context);
        // For three ids this builds "_id IN (?,?,?)" with the ids bound as arguments. Results come
        // back sorted by _id rather than in input order, and ids with no row are simply absent.
        StringBuilder where = new StringBuilder(DB_COLUMN_ID + " IN (");
        for (int i = 0; i < ids.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(')');
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(smsUri, null, where.toString(),
                    ids.toArray(new String[0]), DB_COLUMN_ID);
            while (cursor != null && cursor.moveToNext()) {
                ContactEntity entity = getSMSEntity(cursor);
                // Rows that getSMSEntity turns into null are dropped from the result.
                if (entity == null) {
                    continue;
                }
                String address = cursor.getString(cursor.getColumnIndex(DB_COLUMN_ADDRESS));
                String name = getContactName_default(address,
                        lookup == null ? null : lookup.lookupFirstContactNameByPhone(address), false);
                // The SENDNAME property puts its name in part 0 and the value in part 2, matching
                // how VcardFieldLookup reads fields.
                if (name != null && name.length() > 0) {
                    VcardProperty nameProperty = new VcardProperty();
                    nameProperty.appendPart(0, "SENDNAME");
                    nameProperty.appendPart(2, name);
                    entity.addProperty(nameProperty);
                }
                result.add(entity);
            }
        } catch (Throwable e) {
            new StringBuilder("queryBatch ").append(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** Send date text (as in SENDDATE) by message id. */
    @Override
    public Map<String, String> getAllTime() {
        Map<String, String> times = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(smsUri, new String[] {DB_COLUMN_ID, DB_COLUMN_DATE},
                    getQueryNumberSelect(), null, null);
            while (cursor != null && cursor.moveToNext()) {
                // Keys are message ids; dates are millis turned into UTC text, so 0 becomes
                // "19700101T000000Z".
                times.put(cursor.getString(0), DaoUtil.formatDate(cursor.getLong(1)));
            }
        } catch (Throwable e) {
            new StringBuilder("getAllTime ").append(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return times;
    }
}
