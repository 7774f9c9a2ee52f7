package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

/**
 * Shared base for several handsets that writes a fixed local account, sync flag and visibility
 * into every group row it inserts.
 */
public class ZTE_Base_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public ZTE_Base_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues value) {
        value.put(RawContacts.ACCOUNT_NAME, "local@ztespecial_local.com");
        value.put(RawContacts.ACCOUNT_TYPE, "ztespecial_local.com");
        // Unlike the account columns, this uses a raw column name rather than a contract constant;
        // 0 and 1 go in as integers.
        value.put("should_sync", 0);
        value.put(ContactsContract.Groups.GROUP_VISIBLE, 1);
    }
}
