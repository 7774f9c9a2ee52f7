/*
 * Parent of several LG subclasses: every batch raw-contact insert gets a fixed account name and
 * type. All other behaviour is inherited from SYSContactDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class LG_Base_ContactDaoV2 extends SYSContactDaoV2 {

	public LG_Base_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * Writes both account columns onto the given builder and returns that same builder, so the
	 * caller can keep chaining values.
	 */
	@Override
	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
		builder.withValue(RawContacts.ACCOUNT_NAME, "LG PC Suite").withValue(RawContacts.ACCOUNT_TYPE, "com.mobileleader.sync");
		return builder;
	}
}
