/*
 * Filters both group queries to non-deleted rows whose ACCOUNT_NAME equals "Phone", so groups with
 * a null or different account name are never returned. normalizeTitle maps one fixed Chinese title
 * to null.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HW_U9508_B624Godsway_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HW_U9508_B624Godsway_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final Cursor queryGroupDetailsCursor() {
        // The two placeholders take "0" and "Phone" in order; only _ID, TITLE and the two account
        // columns are fetched.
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
        // Projects only _ID under the same selection as the details query, so both cursors range
        // over the same group set.
        Cursor cursor =
                resolver.query(Groups.CONTENT_URI, new String[] {
                    Groups._ID
                }, Groups.DELETED + "=? AND " + Groups.ACCOUNT_NAME + "=?", new String[] {
                        "0", "Phone"
                }, null);
        return cursor;
    }

    @Override
    protected final String normalizeTitle(String title) {
        //排除华为U9508B624Godsway的固定的系统组
        if ("所有联系人".equals(title)) {
            return null;
        }
        else {
            return title;
        }
    }
}
