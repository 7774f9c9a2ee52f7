/*
 * Group DAO variant that changes only the account written into new groups' values; querying and
 * title handling are inherited from SYSContactGroupDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HTC_Wildfire_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_Wildfire_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues initialValues) {
        // ContentValues.put replaces any earlier entry under the same key, so these two keys end
        // up with this fixed pair.
        initialValues.put(Groups.ACCOUNT_NAME, "pcsc");
        initialValues.put(Groups.ACCOUNT_TYPE, "com.htc.android.pcsc");
    }
}
