/*
 * Narrows the group-detail query to non-deleted groups outside one SIM account type.
 * normalizeTitle returns null for one fixed Chinese title and leaves every other title as it is.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HW_C8812E_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HW_C8812E_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * 查询非SIM卡账户的组信息 
     */
    @Override
    protected final Cursor queryGroupDetailsCursor() {
        // The selection args fill the two placeholders in order; because SQL's <> never matches
        // NULL, groups with a null ACCOUNT_TYPE are left out as well.
        Cursor cursor = resolver.query(Groups.CONTENT_URI, new String[] {
                Groups._ID, Groups.TITLE, Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE
        }, Groups.DELETED + "=? AND " + Groups.ACCOUNT_TYPE + "<>?", new String[] {
                "0", "com.android.huawei.sim"
        }, null);
        return cursor;
    }

    @Override
    protected final String normalizeTitle(String title) {
        // Only this exact title is replaced by null; any other value, null included, is returned
        // unchanged.
        if ("所有联系人".equals(title)) {
            title = null;
        }
        return title;
    }
}
