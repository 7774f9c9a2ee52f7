package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

/**
 * Base of the Huawei group DAOs: groups live in the phone account ("Phone",
 * "com.android.huawei.phone") that HW_Base_ContactDaoV2 writes contacts to, and the SIM card's
 * groups are left out.
 */
public class HW_Base_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HW_Base_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void putDefaultValues(ContentValues values) {
        values.put(Groups.ACCOUNT_NAME, "Phone");
        values.put(Groups.ACCOUNT_TYPE, "com.android.huawei.phone");
    }

    @Override
    protected Cursor queryGroupDetailsCursor() {
        return resolver.query(Groups.CONTENT_URI, new String[] {
                Groups._ID, Groups.TITLE, Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE
        }, Groups.DELETED + "=? AND " + Groups.ACCOUNT_TYPE + "<>?", new String[] {
                "0", "com.android.huawei.sim"
        }, null);
    }

    /** The fixed "all contacts" group is no group of the user's. */
    @Override
    protected String normalizeTitle(String title) {
        return "所有联系人".equals(title) ? null : title;
    }
}
