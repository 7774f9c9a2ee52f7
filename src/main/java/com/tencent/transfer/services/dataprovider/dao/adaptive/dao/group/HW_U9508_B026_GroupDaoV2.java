/*
 * Restricts both the group-detail and group-id queries to non-deleted groups in the "Phone"
 * account, using identical selections. normalizeTitle returns null for three fixed titles, one
 * Chinese and two English; other titles pass through unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HW_U9508_B026_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HW_U9508_B026_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * 只查询"Phone"账户下的组
     */
    @Override
    protected final Cursor queryGroupDetailsCursor() {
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
        // Same selection as queryGroupDetailsCursor; keep the two in step so that both cursors
        // cover the same groups.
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
        //排除华为U9508的固定的系统组
        if ("所有联系人".equals(title)
                || "My Contacts".equals(title)
                || "Starred in Android".equals(title)) {
            // A match on any of the three titles gives null. For example, "My Contacts" becomes
            // null, while "My contacts" differs in case and is returned unchanged.
            title = null;
        }

        return title;
    }

}
