/*
 * Contact DAO variant that limits work to people rows whose _sync_account is "phone". The id query
 * fetches _sync_account next to _ID, and the id collector skips rows of other accounts. The number
 * query filters in SQL, and added or updated contacts are tagged with "phone". Both queries fall
 * back to the parent's query when they throw or return no rows.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1;

import java.util.ArrayList;

/**
 * 描述： 乐GT540联系人dao辅助类
 */
public class LG_GT540_ContactDaoV2 extends SYSContactDaoV1 {

	public LG_GT540_ContactDaoV2(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#getAllEntityIdDefault()
	 */
	@Override
	protected Cursor getAllEntityIdDefault() {
		Cursor cursor = null;
		try {
			// Column order matters: getAllEntityIdDefault_2 reads position 1 as the _sync_account
			// value.
			cursor = contentResolver
			.query(Contacts.People.CONTENT_URI, new String[] {
					Contacts.People._ID
					,"_sync_account"
					},
					null, null, ODERBYID);
		}catch (Throwable e) {
			new StringBuilder().append("getAllEntityId Throwable ").append(e.getMessage());
		}
		// A query that threw leaves cursor null, and an empty result is closed; either way the
		// parent's query is used instead of returning nothing.
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		} else {
			if (cursor != null) 
				cursor.close();
			return super.getAllEntityIdDefault();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#getAllEntityIdDefault_2(java.util.ArrayList, android.database.Cursor)
	 */
	@Override
	protected void getAllEntityIdDefault_2(ArrayList<String> ids, Cursor cursor) {
		// The cursor arrives already on its first row from moveToFirst, so it is rewound before
		// the loop; otherwise the first moveToNext would skip that row.
		if (cursor != null)
			cursor.moveToPosition(-1);
		while (cursor != null && cursor.moveToNext()) {
			 if (!"phone".equals(cursor.getString(1)))
				 continue;
			 
			 ids.add(cursor.getString(cursor.getColumnIndex(Contacts.People._ID)));
		}
	}

	/* (non-Javadoc)
	 * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#queryNumberDefault()
	 */
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			// The bound argument makes the query return only rows whose _sync_account equals
			// "phone".
			cursor = contentResolver.query(Contacts.People.CONTENT_URI, new String[]{Contacts.People._ID}, "_sync_account" + "=?", new String[]{"phone"}, null);
		} catch (Throwable e) {
			new StringBuilder().append("queryNumber Throwable ").append(e.getMessage());
		}
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		} else {
			if (cursor != null) 
				cursor.close();
			return super.queryNumberDefault();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#addUserDefaultValuesDefault()
	 */
	@Override
	protected void addUserDefaultValuesDefault() {
		// New contacts get the same account value that the queries filter on, so they show up in
		// later id and number queries.
		values.put("_sync_account", "phone");
	}

	/* (non-Javadoc)
	 * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#addUpdateUserDefault()
	 */
	@Override
	protected void addUpdateUserDefault() {
		values.put("_sync_account", "phone");
	}
	
	
}
