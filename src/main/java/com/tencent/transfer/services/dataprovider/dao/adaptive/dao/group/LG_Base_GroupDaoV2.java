/*
 * Base for the LG_P690, LG_P693 and LG_P970 DAOs, changing only the fixed account name and type
 * that putDefaultValues writes.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class LG_Base_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public LG_Base_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues initialValues) {
        // Because the method is final, subclasses cannot change this account pair; put replaces
        // any values already stored under these keys.
        initialValues.put(Groups.ACCOUNT_NAME, "LG PC Suite");
        initialValues.put(Groups.ACCOUNT_TYPE, "com.mobileleader.sync");
    }
}
