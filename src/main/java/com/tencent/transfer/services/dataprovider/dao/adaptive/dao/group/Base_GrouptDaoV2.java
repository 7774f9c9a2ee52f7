/*
 * Narrows the group query to rows whose deleted flag is not set and fetches only id and title; the
 * override is final, so every subclass reads groups this way.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class Base_GrouptDaoV2 extends SYSContactGroupDaoV2 {

    public Base_GrouptDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final Cursor queryGroupsCursor() {
        // The selection argument "0" drops rows flagged as deleted, and the null sort order leaves
        // row order to the provider.
        return resolver.query(Groups.CONTENT_URI, new String[]{Groups._ID, Groups.TITLE},
                Groups.DELETED + "=?", new String[]{"0"}, null);
    }
}
