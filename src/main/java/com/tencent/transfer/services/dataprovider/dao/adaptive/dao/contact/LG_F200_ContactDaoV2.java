/*
 * Restricts ID listing and counting to the undeleted "Phone" account rows. It falls back to
 * SIM_Acount_Name_ContactDaoV2 when none exist.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

public class LG_F200_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

	public LG_F200_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * The trailing space after the placeholder does not change the SQL. The parent runs only for a
	 * null or zero-row cursor. loadAllGroups follows unless an exception interrupts. Caught errors
	 * leave idlist partly filled.
	 */
	@Override
	protected void getAllEntityIdDefault(ArrayList<String> idlist) {

		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? ", new String[] { "Phone" }, null);

			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					idlist.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(idlist);
			}
			groupDao.loadAllGroups();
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
	 * Returns an open cursor already moved to row one, and the caller must close it. Otherwise the
	 * empty cursor is closed and the parent's cursor returned.
	 */
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? ", new String[] { "Phone" }, null);
		}
		catch (Throwable e) {
			new StringBuilder("queryNumber Throwable ").append(e.getMessage());
		}
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		}
		if (cursor != null) {
			cursor.close();
		}
		return super.queryNumberDefault();
	}
}
