/*
 * Adds only a visibility default to group rows for this handset, leaving account columns and title
 * handling to the base DAO.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class SumSung_I897_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SumSung_I897_GroupDaoV2(Context context) {
        super(context);
    }

	@Override
	protected final void putDefaultValues(ContentValues value) {
		// Stored as the string 1 rather than an integer.
		value.put(ContactsContract.Groups.GROUP_VISIBLE, new String("1"));

	}
}
