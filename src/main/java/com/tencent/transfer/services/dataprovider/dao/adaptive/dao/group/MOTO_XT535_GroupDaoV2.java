/*
 * Overrides only putDefaultValues, which writes a fixed account name and type and GROUP_VISIBLE as
 * the string "1".
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class MOTO_XT535_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public MOTO_XT535_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues initialValues) {
        // ContentValues.put overwrites earlier entries for these keys, so these values replace
        // whatever initialValues held for them.
        initialValues.put(Groups.ACCOUNT_NAME, "phone-contacts");
        initialValues.put(Groups.ACCOUNT_TYPE, "com.contacts.phone");
        initialValues.put(Groups.GROUP_VISIBLE, new String("1"));
    }
}
