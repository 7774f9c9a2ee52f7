/*
 * Widens the id-and-title group query to every non-deleted group, whatever its account. New groups
 * get a fixed account name and type, with SHOULD_SYNC and DIRTY both set to 0.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class MOTO_MB200_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public MOTO_MB200_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * 查找group表DELETED=0的数据  
     */
    @Override
    protected final Cursor queryGroupsCursor() {
        // Only DELETED is filtered, so groups of every account, including those with a null
        // account, are returned.
        Cursor c = resolver.query(Groups.CONTENT_URI, new String[] {
                Groups._ID, Groups.TITLE
        }, Groups.DELETED + "=?", new String[] {
                "0"
        }, null);
        return c;
    }

    @Override
    protected final void putDefaultValues(ContentValues initialValues) {
        initialValues.put(Groups.ACCOUNT_NAME, "Contacts");
        initialValues.put(Groups.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT");
        // Both flags are 0 here, whereas MOTO_ME_Base_GroupDaoV2 writes 1 for each under the same
        // account name and type.
        initialValues.put(Groups.SHOULD_SYNC, 0);
        initialValues.put(Groups.DIRTY, 0);
    }
}
