/*
 * Reads and counts only the undeleted raw contacts whose account name is "local-contacts". It
 * falls back to the SIM_Acount_Name_ContactDaoV2 queries when that account yields no rows.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

public class KUPAI_N930_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
	public KUPAI_N930_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * The parent lookup runs only when the query gives null or zero rows, so the two ID sources
	 * are never merged. A caught Throwable leaves idlist with whatever was added before it and
	 * skips loadAllGroups.
	 */
	@Override
	protected void getAllEntityIdDefault(ArrayList<String> idlist) {

		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?", new String[] { "local-contacts" }, null);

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
	 * Returns the cursor already on its first row, and the caller must close it. An empty cursor
	 * is closed here before the parent query is used.
	 */
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?", new String[] { "local-contacts" }, null);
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
