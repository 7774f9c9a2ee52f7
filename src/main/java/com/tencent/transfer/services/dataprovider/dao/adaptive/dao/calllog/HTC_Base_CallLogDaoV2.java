/*
 * Call-log DAO that overrides the addRawContactID hook of SYSCallLogDaoV2 to tie a call-log row to
 * an existing contact. It looks up the first contact ID for the phone number and adds it under the
 * column the caller names.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.calllog;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDaoV2;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;
import com.tencent.transfer.services.dataprovider.dao.contract.ContactLookup;

public class HTC_Base_CallLogDaoV2 extends SYSCallLogDaoV2{

	public HTC_Base_CallLogDaoV2(Context context) {
		super(context);
	}
	
	@Override
	protected void addRawContactID(Context context, String column,
			String strPhone, ContentProviderOperation.Builder callLogBuilder) {
		final ContactLookup lookup = (ContactLookup) SYSContactDao.getIDao(context);
		// A null lookup or an empty ID leaves the builder unchanged.
		if (lookup != null) {
			String contactID = lookup.lookupFirstContactIDByPhone(strPhone);
			if (contactID != null && contactID.length() > 0) {
				callLogBuilder.withValue(column,contactID);
			}
		}
	}

}
