/*
 * Writes the same five default group values as MOTO_ME_Base_GroupDaoV2 but extends
 * SYSContactGroupDaoV2 directly, so it keeps the inherited queryGroupsCursor instead of the base's
 * DELETED-only query.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class MOTO_ME722_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public MOTO_ME722_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues initialValues) {
        initialValues.put(Groups.ACCOUNT_NAME, "Contacts");
        initialValues.put(Groups.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT");
        initialValues.put(Groups.SHOULD_SYNC, 1);
        initialValues.put(Groups.DIRTY, 1);
        // SYNC3 receives a fixed string next to the two flags set to 1.
        initialValues.put(Groups.SYNC3, "blur");
    }
}
