/*
 * Collects undeleted raw-contact IDs while dropping rows flagged in the "is_sim_contact" column.
 * It routes the default add path straight to the inherited one-by-one insert.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;
import java.util.List;

public class KUPAI_W711_ContactDaoV2 extends SYSContactDaoV2
{
	public KUPAI_W711_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * Only rows whose second column reads 0 are kept. Fallback to the parent happens only on a
	 * null or zero-row cursor, not on an empty result. If all five rows are flagged, for example,
	 * idlist stays empty and no fallback runs.
	 */
	@Override
	protected void getAllEntityIdDefault(ArrayList<String> idlist) {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID, "is_sim_contact" }, ContactsContract.RawContacts.DELETED + "=?", new String[] { "0" }, null);

			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					if (cursor.getInt(1) == 0) {
						idlist.add(cursor.getString(0));
					}
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(idlist);
			}
		}
		catch (Throwable e) {
			new StringBuilder("getAllEntityId Throwable ").append(e.getMessage());
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Passes the same three arguments to the inherited addOneByOne and returns its boolean
	 * unchanged.
	 */
	@Override
	protected boolean AddOneByOneDefault(List<ContactEntity> pcContactList, List<String> accountBackupList, int[] errInfo) {
		return addOneByOne(pcContactList, accountBackupList, errInfo);
	}
}
