/*
 * Shared base for the MB525, ME501 and ME525 DAOs. It fixes the account name and type on new
 * groups, sets SHOULD_SYNC and DIRTY to 1 and SYNC3 to a fixed string, and queries every
 * non-deleted group. Both overrides are final, so subclasses cannot change them.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class MOTO_ME_Base_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public MOTO_ME_Base_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues initialValues) {
        initialValues.put(Groups.ACCOUNT_NAME, "Contacts");
        initialValues.put(Groups.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT");
        initialValues.put(Groups.SHOULD_SYNC, 1);
        initialValues.put(Groups.DIRTY, 1);
        initialValues.put(Groups.SYNC3, "blur");
    }

    /**
     * 查找group表DELETED=0的数据
     */
    @Override
    protected final Cursor queryGroupsCursor() {
        // The selection covers only DELETED, so groups from any account, or with none, are
        // included.
        Cursor c = resolver.query(Groups.CONTENT_URI, new String[] {
                Groups._ID, Groups.TITLE
        }, Groups.DELETED + "=?", new String[] {
                "0"
        }, null);
        return c;
    }

}
