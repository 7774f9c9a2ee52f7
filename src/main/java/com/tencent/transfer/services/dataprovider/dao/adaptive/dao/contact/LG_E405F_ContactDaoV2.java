/*
 * Stamps every batch raw-contact insert with its own fixed account name and type. Everything else
 * comes from SYSContactDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class LG_E405F_ContactDaoV2 extends SYSContactDaoV2 {

	public LG_E405F_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * Mutates and returns the builder it was given, so earlier values set on it are kept.
	 */
	@Override
	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
		builder.withValue(RawContacts.ACCOUNT_NAME, "LG Mobile Sync").withValue(RawContacts.ACCOUNT_TYPE, "com.lge.sync");
		return builder;
	}
}
