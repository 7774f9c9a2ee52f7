/*
 * Group access for one device model that writes a fixed local account pair into group values and
 * narrows the group read to that same account name.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class MOTO_XT889_GroupDaoV2 extends SYSContactGroupDaoV2 {


    public MOTO_XT889_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues params) {
        params.put("account_name", "local-contacts");
        params.put("account_type", "com.local.contacts");
    }

    /**
     * Reads id, title and both account columns of groups whose deleted flag is "0" and whose
     * account_name equals the name putDefaultValues writes, so groups under other accounts are
     * left out. A null sort order leaves row order to the provider, and ContentResolver.query may
     * return null.
     */
    @Override
    protected final Cursor queryGroupDetailsCursor() {
        return resolver.query(
                android.provider.ContactsContract.Groups.CONTENT_URI,
                new String[] { android.provider.ContactsContract.Groups._ID,
                        android.provider.ContactsContract.Groups.TITLE,
                        android.provider.ContactsContract.Groups.ACCOUNT_NAME,
                        android.provider.ContactsContract.Groups.ACCOUNT_TYPE, },
                android.provider.ContactsContract.Groups.DELETED + "=? AND "
                        + android.provider.ContactsContract.Groups.ACCOUNT_NAME + "=?",
                new String[] { "0", "local-contacts" }, null);
    }

}
