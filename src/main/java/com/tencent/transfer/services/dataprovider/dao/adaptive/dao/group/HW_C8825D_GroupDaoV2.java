/*
 * Restricts the id-and-title group query to non-deleted groups whose ACCOUNT_NAME is exactly
 * "Phone"; everything else is inherited from SYSContactGroupDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HW_C8825D_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HW_C8825D_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * 只查询"Phone"账户下的组
     */
    @Override
    protected final Cursor queryGroupsCursor() {
        // Projects only _ID and TITLE. The cursor, which ContentResolver.query may return as null,
        // is handed to the caller to read and close.
        Cursor cursor =
                resolver.query(Groups.CONTENT_URI, new String[] {
                        Groups._ID, Groups.TITLE
                }, Groups.DELETED + "=? AND " + Groups.ACCOUNT_NAME + "=?", new String[] {
                        "0", "Phone"
                }, null);
        return cursor;
    }
}
