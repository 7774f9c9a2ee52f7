/*
 * Keeps the inherited title handling and account defaults but limits the detail and id group
 * queries to non-deleted groups whose ACCOUNT_NAME is exactly "Phone".
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HW_U9508_RomB030_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HW_U9508_RomB030_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * 只检索"Phone"账户下的组
     */
    @Override
    protected final Cursor queryGroupDetailsCursor() {
        // Returning the cursor leaves reading and closing it to the caller; ContentResolver.query
        // may also return null.
        Cursor cursor =
                resolver.query(Groups.CONTENT_URI, new String[] {
                        Groups._ID, Groups.TITLE, Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE
                }, Groups.DELETED + "=? AND " + Groups.ACCOUNT_NAME + "=?", new String[] {
                        "0", "Phone"
                }, null);
        return cursor;
    }

    @Override
    protected final Cursor queryGroupIdsCursor() {
        // Same selection as the details query, projecting only _ID; change both together so that
        // they return the same groups.
        Cursor cursor =
                resolver.query(Groups.CONTENT_URI, new String[] {
                    Groups._ID
                }, Groups.DELETED + "=? AND " + Groups.ACCOUNT_NAME + "=?", new String[] {
                        "0", "Phone"
                }, null);
        return cursor;
    }
}
