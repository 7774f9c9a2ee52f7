/*
 * Reads and writes contact groups and group memberships through the Android contacts provider.
 * Group rows are exchanged as AccountInfo objects whose accountType field carries the group title
 * and whose note carries the provider's account type. convertEntities turns these into
 * ContactGroup objects filled with member raw contact ids, and saveEntities writes those
 * memberships back in batches. loadAllGroups fills the in-memory title and id maps that
 * getGroupTitle and getGroupId read, so those lookups reflect only the last load.
 * putDefaultValues, normalizeTitle, the three query helpers and bindMember are overridable hooks
 * with plain defaults.
 */
package com.tencent.transfer.services.dataprovider.dao.contact;

import android.annotation.TargetApi;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.util.SparseArray;

import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TargetApi(5)
public class SYSContactGroupDaoV2 extends SYSContactGroupDao {

    /**
     * Map from groupId to title of groups
     */
    private final SparseArray<String> titleById = new SparseArray<String>();

    /**
     * Map from title of groups to groupId
     */
    private final HashMap<String, Integer> idByTitle = new HashMap<String, Integer>();

    private final SparseArray<String> cachedTitlesById = new SparseArray<String>();

    private final HashMap<String, Integer> cachedIdsByTitle = new HashMap<String, Integer>();

    protected ContentResolver resolver;

    public SYSContactGroupDaoV2(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * Inserts one group with the given title plus any hook-supplied defaults and returns its new
     * row id. It returns -2 when the insert yields no URI, throws SQLException, or the URI has no
     * parsable id; other runtime exceptions from insert propagate.
     */
    public final long addGroup2(String name) {
        ContentValues cv = new ContentValues();
        cv.put(Groups.TITLE, name);
        putDefaultValues(cv);
        Uri uri = null;
        try {
            uri = resolver.insert(Groups.CONTENT_URI, cv);
        } catch (SQLException e) {
            new StringBuilder("addGroup(), ").append(e.toString());
        }
        if (uri == null) {
            return -2;
        }
        long groupId;
        try {
            groupId = ContentUris.parseId(uri);
        } catch (Exception e) {
            new StringBuilder("addGroup(), ").append(e.toString());
            groupId = -2;
        }
        return groupId;
    }

    /**
     * Rebuilds both lookup maps from groups not flagged deleted. The maps are cleared first, so a
     * null cursor leaves them empty and a failure mid-scan leaves only the rows read so far.
     * Titles pass through normalizeTitle before storing, and when two groups share a title,
     * idByTitle keeps the id read last.
     */
    public final void loadAllGroups() {
        if (titleById == null || idByTitle == null) {
            return;
        }
        titleById.clear();
        idByTitle.clear();
        Cursor cursor = null;
        try {
            cursor = queryGroupsCursor();

            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                do {
                    // Column indexes follow the projection order in queryGroupsCursor: 0 is the id
                    // and 1 is the title.
                    int groupId = cursor.getInt(0);
                    String title = normalizeTitle(cursor.getString(1));

                    titleById.put(groupId, title);
                    idByTitle.put(title, groupId);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            new StringBuilder("readAllGroups(), ").append(e.toString());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    new StringBuilder("readAllGroups() close ").append(e2.toString());
                }
            }
        }
    }

    /**
     * Returns null for an id not seen by the last loadAllGroups, including before any load.
     */
    public final String getGroupTitle(int groupId) {
        if (titleById == null) {
            return null;
        }
        
        return titleById.get(groupId);
    }

    /**
     * The title is normalized the same way loadAllGroups stored it; -1 means no match.
     */
    public final int getGroupId(String title) {
        String normalizedTitle = normalizeTitle(title);
        if (idByTitle == null) {
            return -1;
        }
        Integer groupId = idByTitle.get(normalizedTitle);

        return (groupId == null) ? -1 : groupId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tencent.transfer.services.dataprovider.dao.contract.EntityStore
     * #saveEntities(java.util.List)
     */
    @Override
    public final boolean saveEntities(final List<ContactGroup> entities) {

        if (entities.size() == 0) {
            return true;
        }
        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            int backIndex = 0;

            for (ContactGroup contactGroup : entities) {
                String groupId = contactGroup.getGroupId();
                List<String> contactsId = contactGroup.getMembers();
                if (contactsId == null || groupId == null) {
                    continue;
                }

                for (String contactId : contactsId) {

                    ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                            .withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
                            .withValue(GroupMembership.GROUP_ROW_ID, groupId)
                            .withValue(GroupMembership.RAW_CONTACT_ID, contactId)
                            .build());

                    // Flushes every 499 queued inserts: 1000 memberships apply as a batch of 499,
                    // then another 499 as the counter resets, then the remaining 2 after the loop.
                    if (++backIndex == 499) {
                        resolver.applyBatch(ContactsContract.AUTHORITY, ops);
                        ops.clear();
                        backIndex = 0;
                    }
                    
                }
            }
            if (ops.size() != 0) {
                resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            }
            return true;
        } catch (Exception e) {
            new StringBuilder("addContactsToGroup(), ").append(e.toString());
            return false;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.tencent.transfer.services.dataprovider.dao.contract.EntityStore
     * #getEntities()
     */
    @Override
    public final List<AccountInfo> getEntities() {
        // Rows with a null title are skipped. Any exception ends the scan and returns the groups
        // collected so far, and a missing cursor gives an empty list.
        List<AccountInfo> accountList = new ArrayList<AccountInfo>();
        Cursor cursor = null;
        try {
            cursor = queryGroupDetailsCursor();
            if (cursor == null) {
                return accountList;
            }
            if (cursor.moveToFirst()) {
                String title = null;
                do {
                    // Indexes match the projection in queryGroupDetailsCursor: id, title, account
                    // name, account type.
                    int groupId = cursor.getInt(0);
                    title = cursor.getString(1);
                    String accountName = cursor.getString(2);
                    String accountType = cursor.getString(3);

                    if (title == null) {
                        continue;
                    }
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.setAccountName(accountName);
                    // The fields are filled crosswise: the group's account type goes into note and
                    // its title into accountType, which convertEntities reads back as the group
                    // name.
                    accountInfo.setNote(accountType);
                    accountInfo.setAccountType(title);
                    accountInfo.setAccountId(groupId);
                    accountList.add(accountInfo);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            new StringBuilder("getGroupDetails(), ").append(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return accountList;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.tencent.transfer.services.dataprovider.dao.contract.EntityStore
     * #deleteAllGroups()
     */
    @Override
    public final int deleteAllGroups() {
        // Returns 0 with no resolver or no groups, -1 when the ids cannot be read, and otherwise
        // the number of rows the provider reports as deleted.
        if (resolver == null) {
            return 0;
        }

        String[] ids = getAllGroupIds();
        if (ids == null) {
            return -1;
        }

        int num = ids.length;
        if (num <= 0) {
            return 0;
        }
        // Capacity is two chars per id, for '?' and ',', plus eight for "_id IN(" and ')'. Three
        // ids give 14, enough for "_id IN(?,?,?)".
        StringBuilder where = new StringBuilder((num << 1) + 8);
        where.append("_id IN(");
        for (int i = 0; i < ids.length; i++) {
            if (i != 0) {
                where.append(',');
            }
            where.append('?');
        }
        where.append(')');
        int result = 0;
        try {
            // Ids are bound as arguments to the placeholders rather than written into the clause.
            result = resolver.delete(Groups.CONTENT_URI, where.toString(), ids);
        } catch (Exception e) {
            // a failed delete is reported as zero rows
        }
        return result;
    }

    /**
     * Returns null if the cursor is null or the query throws; an exception after the list exists
     * returns the ids read so far.
     */
    private String[] getAllGroupIds() {
        Cursor cursor = null;
        List<String> list = null;
        try {
            cursor = queryGroupIdsCursor();

            if (cursor == null) {
                return null;
            }
            list = new ArrayList<String>();
            if (cursor.moveToFirst()) {
                do {
                    list.add(String.valueOf(cursor.getInt(0)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (list != null) {
            return list.toArray(new String[0]);
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tencent.transfer.services.dataprovider.dao.contract.EntityStore#
     * convertEntities(java.util.List)
     */
    @Override
    public final List<ContactGroup> convertEntities(final List<AccountInfo> data) {
        // Returns null for null or empty input, or when the membership query yields no cursor.
        // Each AccountInfo becomes a ContactGroup registered by account id through bindMember. A
        // single query then reads every group-membership data row and appends its raw contact id
        // to the matching group, ignoring groups not in the input.
        if (data == null || data.size() == 0) {
            return null;
        }

        List<ContactGroup> contactGroups = new ArrayList<ContactGroup>();
        ContactGroup group = null;
        // Keyed by account id, so if two inputs share an id only the later one receives members,
        // though both stay in the returned list.
        Map<Integer, ContactGroup> contactBaseMap = new HashMap<Integer, ContactGroup>();
        for (AccountInfo groupBase : data) {
            group = new ContactGroup();
            group.setGroupId(String.valueOf(groupBase.getAccountId()));

            String groupName = normalizeTitle(groupBase.getAccountType());
            bindMember(contactGroups, contactBaseMap, group, groupBase, groupName);
        }

        Cursor cursor = null;
        try {
            cursor = resolver.query(Data.CONTENT_URI,
                    new String[]{
                            GroupMembership.RAW_CONTACT_ID,
                            GroupMembership.GROUP_ROW_ID
                    },
                    Data.MIMETYPE + " =? ",
                    new String[]{GroupMembership.CONTENT_ITEM_TYPE},
                    null
                    );
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {

                    int memberId = cursor.getInt(0);
                    int groupId = cursor.getInt(1);

                    group = contactBaseMap.get(groupId);

                    if (group == null) {
                        continue;
                    }

                    // When a group has no member list yet, one is created on the first member
                    // found; groups with no memberships keep whatever getMembers returned.
                    List<String> members = group.getMembers();
                    if (members != null) {
                        members.add(String.valueOf(memberId));
                    } else {
                        members = new ArrayList<String>();
                        members.add(String.valueOf(memberId));
                        group.setMembers(members);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Also reached after a swallowed exception, returning groups with only the members read
        // before it.
        return contactGroups;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tencent.transfer.services.dataprovider.dao.contract.EntityStore
     * #updateEntityIds(java.util.List, java.util.List)
     */
    @Override
    public final boolean updateEntityIds(List<String> contactGroupNames, List<String> newIds) {
        // Appends one entry to newIds for each input name, in order, so positions line up. For
        // names A, null, B, only two groups are inserted, in one batch, and newIds receives idA,
        // null, idB.
        if (contactGroupNames == null || contactGroupNames.size() == 0) {
            return true;
        }
        try {
            int contactTotalCount =  contactGroupNames.size();
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            for (String groupName : contactGroupNames) {
                if (groupName == null) {
                    continue;
                }
                ContentValues cv = new ContentValues();
                cv.put(Groups.TITLE, groupName);
                // New groups are marked visible and get any default columns supplied by the hook.
                cv.put(Groups.GROUP_VISIBLE, 1);
                putDefaultValues(cv);
                ContentProviderOperation op = ContentProviderOperation.newInsert(Groups.CONTENT_URI)
                        .withValues(cv).build();
                ops.add(op);

            }
            ContentProviderResult[] result = resolver.applyBatch(ContactsContract.AUTHORITY,
                    ops);
            if (result != null) {
                // resultIndex advances only for non-null names, because skipped names produced no
                // operation; a result without a URI maps to null.
                int resultIndex = 0;
                for (int i = 0; i < contactTotalCount; i++) {
                    String newId = null;
                    if (contactGroupNames.get(i) != null) {
                        Uri uri = result[resultIndex++].uri;
                        newId = uri != null ? String.valueOf(ContentUris.parseId(uri)) : null;
                    }
                    newIds.add(newId);
                }
            }
        } catch (RemoteException e) {
            new StringBuilder("add batch: applyBatch RemoteException=").append(e.toString());
        } catch (OperationApplicationException e) {
            new StringBuilder("add batch: applyBatch OperationApplicationException=")
                    .append(e.toString());
        } catch (Exception e) {
            new StringBuilder("add batch: applyBatch Exception=").append(e.toString());
        } catch (Throwable e) {
            new StringBuilder("add(), ").append(e.toString());
        }
        // Always true, even when the batch fails and newIds receives nothing; entries are appended
        // to newIds, which is not cleared first.
        return true;
    }

    /**
     * Hook called before each group insert in addGroup2 and updateEntityIds; the default adds
     * nothing.
     */
    protected void putDefaultValues(ContentValues cv) {
    }

    /**
     * Identity by default; loadAllGroups, getGroupId and convertEntities all apply it, so an
     * override changes stored keys and lookups alike.
     */
    protected String normalizeTitle(String rawTitle) {
        return rawTitle;
    }

    /**
     * Selects only groups not flagged deleted; the column order must stay id then title for
     * loadAllGroups.
     */
    protected Cursor queryGroupsCursor() {
        String[] projection = new String[]{Groups._ID, Groups.TITLE};
        String selection = Groups.DELETED + "=0";
        return resolver.query(Groups.CONTENT_URI, projection, selection, null, null);
    }

    /**
     * Its single id column is read by index 0 in getAllGroupIds.
     */
    protected Cursor queryGroupIdsCursor() {
        String[] projection = new String[]{Groups._ID};
        String selection = Groups.DELETED + "=0";
        return resolver.query(Groups.CONTENT_URI, projection, selection, null, null);
    }

    /**
     * Column order is fixed by the indexes that getEntities reads.
     */
    protected Cursor queryGroupDetailsCursor() {
        String[] projection = new String[]{Groups._ID, Groups.TITLE, Groups.ACCOUNT_NAME,
                Groups.ACCOUNT_TYPE};
        String selection = Groups.DELETED + "==0";
        return resolver.query(Groups.CONTENT_URI, projection, selection, null, null);
    }

    /**
     * An override must still put the group in contactBaseMap, or the membership scan in
     * convertEntities finds no group for its rows.
     */
    protected void bindMember(List<ContactGroup> contactGroups,
            Map<Integer, ContactGroup> contactBaseMap, ContactGroup group,
            AccountInfo groupBase, String groupName) {
        group.setGroupName(groupName);
        contactGroups.add(group);
        contactBaseMap.put(groupBase.getAccountId(), group);
    }
}
