/*
 * Call-log DAO that links each call-log row it builds to a contact found by its phone number, like
 * the shared hook but with a fixed target column.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.calllog;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDaoV2;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;
import com.tencent.transfer.services.dataprovider.dao.contract.ContactLookup;

public class MEIZU_MX_CallLogDaoV2 extends SYSCallLogDaoV2 {

	public MEIZU_MX_CallLogDaoV2(Context context) {
		super(context);
	}
	
	@Override
	protected void addRawContactID(Context context, String column,
			String strPhone, ContentProviderOperation.Builder callLogBuilder) {
		final ContactLookup lookup = (ContactLookup) SYSContactDao.getIDao(context);
		if (lookup != null) {
			String contactID = lookup.lookupFirstContactIDByPhone(strPhone);
			if (contactID != null && contactID.length() > 0) {
				// The column argument is ignored and the ID always goes to "contactsid"; a null
				// lookup or an empty ID adds nothing.
				callLogBuilder.withValue("contactsid",contactID);
			}
		}
	}

}
