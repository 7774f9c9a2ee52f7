/*
 * Contact DAO variant that, like the A1260 variant, excludes people rows with category_id "1" from
 * the id and number queries, with fallback to the parent's queries. It also replaces id collection
 * with a loop that takes every row's _ID with no per-row filter. The queries and the collector
 * work as a pair: the id query's cursor is what the collector walks.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1;

import java.util.ArrayList;

/**
 * 描述： 
 * <p>联系人Dao适配类
 */
public class MOTO_A1680_ContactDaoV1 extends SYSContactDaoV1 {

	/**V1版本的联系人Dao适配类
	 * @param context
	 */
	public MOTO_A1680_ContactDaoV1(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#getAllEntityIdDefault_2(java.util.ArrayList, android.database.Cursor)
	 */
	@Override
	protected void getAllEntityIdDefault_2(ArrayList<String> ids, Cursor cursor) {
		// moveToFirst resets the position itself, so a cursor already moved by the query step is
		// read from its first row; an empty or null cursor adds no ids.
		if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                ids.add(cursor.getString(cursor
                        .getColumnIndex(Contacts.People._ID)));
                // The explicit step is needed because the loop checks isAfterLast; without it the
                // loop would never end.
                cursor.moveToNext();
            }
        }
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#getAllEntityIdDefault()
	 */
	@Override
	protected Cursor getAllEntityIdDefault() {
		Cursor cursor = null;
		try {
			cursor = contentResolver
			.query(Contacts.People.CONTENT_URI, new String[] {
					Contacts.People._ID
					,"_sync_account"
					},
					"category_id<>?", new String[]{"1"}, ODERBYID);
		}catch (Throwable e) {
			new StringBuilder().append("getAllEntityId Throwable ").append(e.getMessage());
		}
		// A null (failed) or empty cursor is replaced by the parent's query; an empty one is
		// closed first.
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
			// Applies the same category exclusion as the id query, so the id count and the number
			// count agree.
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
