/*
 * Abstract base for the system contact data access object: it declares the query, photo and batch
 * operations that subclasses implement, and adds shared helpers for splitting comma-separated
 * group names and building an id selection clause. Callers get an instance through getIDao, which
 * may reuse the contact DAO held by DaoManager and otherwise creates a SYSContactDaoV2 and
 * registers it there. Each constructor call replaces the static resolver, so all instances share
 * the one from the most recently constructed DAO. The static getPeopleNames forwards to the
 * instance from SYSContactDaoV2.getInstance and swallows any exception, leaving result as the
 * callee left it.
 */
package com.tencent.transfer.services.dataprovider.dao.contact;

import android.content.ContentResolver;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.DaoManager;
import com.tencent.transfer.services.dataprovider.dao.contract.ContactLookup;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity.ContactFilter;
import com.tencent.transfer.services.dataprovider.dao.vcard.PhotoRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SYSContactDao implements DataDao, ContactLookup {

    private static final String TAG = "SYSContactDao";

    protected static ContentResolver contentResolver;

    public static void getPeopleNames(Context context, String[] ids, HashMap<String, String> result) {
        try {
            SYSContactDaoV2.getInstance(context).getPeopleNames(ids, result);
        } catch (final Exception e) {
            new StringBuilder("getPeopleNames e=").append(e.toString());
        }
    }
    /**
     * Protected constructor to disallow direct instantiation
     */
    protected SYSContactDao(Context context) {
        contentResolver = context.getContentResolver();
    }

    public static DataDao getIDao(Context context) {
        DataDao instance = null;
        // A DAO already cached in DaoManager is reused only when running inside the package named
        // here; in any other package, a new SYSContactDaoV2 is built and registered on every call.
        if (context.getPackageName().equals("com.tencent.transfer")) {
            instance = DaoManager.getInstance(context).getContactDao();
        }
        if (instance == null) {

            instance = new SYSContactDaoV2(context);
            DaoManager.getInstance(context).setContactDao(instance);
        }
        return instance;
    }

    /**
     * Try to interpret a list a group names
     * 
     * @param groups the original formatted group names
     * @param result the resulting list of interpreted group names
     */
    protected void interpretGroupNames(String groups, ArrayList<String> result) {
        // Null input leaves result unchanged, and an empty string also adds nothing, while a
        // non-empty string always adds at least one entry.
        if (groups == null || result == null) {
            return;
        }

        String formattedGroup = new String(groups);

        final int length = formattedGroup.length();
        if (!(length > 0)) {
            return;
        }

        // Splits on each comma in turn: for "a,b" the loop adds "a" and leaves "b", which is added
        // after the loop. A trailing comma, as in "a,", yields "a" and an empty name, and names
        // are not trimmed.
        int offset = formattedGroup.indexOf(",");
        while (-1 != offset) {
            String group = formattedGroup.substring(0, offset);
            offset++;
            formattedGroup = formattedGroup.substring(offset);
            offset = formattedGroup.indexOf(",");
            result.add(group);
        }
        result.add(formattedGroup);

    }

    /**
     * Return the database formatted selection string of an array of Ids.
     * 
     * @param ids the ids matching
     * @return the database formatted selection string
     */
    protected String getSelectionString(String[] ids) {
        // Ids are appended as given, without quoting, so ids 1, 2 and 3 give "_id IN (1,2,3)" and
        // an empty array gives "_id IN ()". The array itself must be non-null.
        StringBuilder sb = new StringBuilder();

        int count = ids.length;
        int lastIndex = count - 1;
        sb.append("_id IN (");

        for (int i = 0; i <= lastIndex; i++) {
            sb.append(ids[i]);

            if (i != lastIndex) {
                sb.append(',');
            }
        }
        sb.append(')');
        return sb.toString();
    }

    public abstract ContactEntity[] queryContactsOnlyPhoto(List<String> contactIDs);

    public abstract ContactEntity[] queryBatch(String[] contactIDs, ContactFilter filter);

    public abstract List<ContactEntity> queryBatch(List<String> contactIDs, ContactFilter filter);

    public abstract List<ContactEntity> queryBatch();

    public abstract LinkedList<ContactEntity> queryBatch(List<String> contactIDs,
            ContactFilter filter, AtomicInteger contactTotalCount);

    public abstract List<String> getAllEntityIdWithPhoto();

    public abstract byte[] getContactPhoto(String photoID);

    public abstract String addContactPhoto(final String rawcontactId, final byte[] photoBytes);

    /**
     * 批量添加
     */
    public abstract boolean addContactPhotoBatch(final List<PhotoRecord> photoRecords);

    public abstract boolean updateContactPhoto(final String photoID, final byte[] image);

    /**
     * 批量删除头像
     */
    public abstract boolean delContactPhotoBatch(final List<String> photoIDs);

    public int getEmptyContactCount() {
        return 0;
    }

    protected abstract List<ContactEntity> query(List<String> contactIDs, ContactFilter filter);

}
