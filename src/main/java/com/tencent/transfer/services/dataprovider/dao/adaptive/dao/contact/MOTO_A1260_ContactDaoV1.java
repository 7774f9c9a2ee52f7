/*
 * Contact DAO variant whose id query and number query skip people rows with category_id equal to
 * "1". Each query falls back to the parent's version when it throws or returns no rows. The
 * returned cursor is already positioned on its first row.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1;

/**
 * 描述： 
 * <p>联系人Dao适配类
 */
public class MOTO_A1260_ContactDaoV1 extends SYSContactDaoV1 {

	/**V1版本的联系人Dao适配类
	 * @param context
	 */
	public MOTO_A1260_ContactDaoV1(Context context) {
		super(context);
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#getAllEntityIdDefault()
	 */
	protected Cursor getAllEntityIdDefault() {
		Cursor cursor = null;
		try {
			// Rows in category "1" are excluded; _sync_account is still projected as the second
			// column for the parent's id collector.
			cursor = contentResolver
			.query(Contacts.People.CONTENT_URI, new String[] {
					Contacts.People._ID
					,"_sync_account"
					},
					"category_id<>?", new String[]{"1"}, ODERBYID);
		}catch (Throwable e) {
			new StringBuilder().append("getAllEntityId Throwable ").append(e.getMessage());
		}
		// Returns only a non-empty cursor; a failed query (null) or an empty one (closed here)
		// falls back to the parent's query.
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		} else {
			if (cursor != null) 
				cursor.close();
			return super.getAllEntityIdDefault();
		}
	}

	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			// Same category filter as the id query, so the number count leaves out the same rows.
			cursor = contentResolver.query(Contacts.People.CONTENT_URI, new String[]{Contacts.People._ID}, "category_id<>?", new String[]{"1"}, null);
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
}
