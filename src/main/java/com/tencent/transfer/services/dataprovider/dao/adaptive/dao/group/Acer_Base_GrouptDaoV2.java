/*
 * Fills the account name, account type and sync flag into group values through the base class
 * hook; the override is final, so subclasses inherit it unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class Acer_Base_GrouptDaoV2 extends SYSContactGroupDaoV2 {

    public Acer_Base_GrouptDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", "Phone");
        values.put("account_type", "com.android.acersync");
        // Stores the sync flag as the integer 0, which turns sync off for the group.
        values.put("should_sync", 0);
    }
}
