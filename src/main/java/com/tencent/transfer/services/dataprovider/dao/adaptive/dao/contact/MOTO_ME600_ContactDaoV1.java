/*
 * Contact DAO variant for a store that marks each people row with a source. New contacts are
 * written with "blur" in both _sync_account and source_name. The id query projects source_name,
 * and the id collector drops rows whose source is "SOURCE_SIM_CONTACTS". The number query excludes
 * that value through _sync_account. Each query falls back to the parent's query when it throws or
 * returns no rows.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1;

import java.util.ArrayList;

/**
 * 描述： 
 * <p>联系人dao辅助类
 */
public class MOTO_ME600_ContactDaoV1 extends SYSContactDaoV1 {
    /**V1版本的联系人Dao适配类
     * @param context
     */
    public MOTO_ME600_ContactDaoV1(Context context) {
        super(context);
    }
    /* (non-Javadoc)
     * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#addColomn()
     */
    @Override
    protected void addColomn() {
        // Both columns get the same value; source_name is the one the id collector checks.
        values.put("_sync_account", "blur");
        values.put("source_name", "blur");
    }

	/* (non-Javadoc)
	 * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#getAllEntityIdDefault()
	 */
	protected Cursor getAllEntityIdDefault() {
		Cursor cursor = null;
		try {
			// source_name is placed at column 1 because getAllEntityIdDefault_2 reads it there by
			// position.
			cursor = contentResolver
			.query(Contacts.People.CONTENT_URI, new String[] {
					Contacts.People._ID
					,"source_name"
					},
					null, null, ODERBYID);
		}catch (Throwable e) {
			new StringBuilder().append("getAllEntityId Throwable ").append(e.getMessage());
		}if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		} else {
			if (cursor != null) 
				cursor.close();
			return super.getAllEntityIdDefault();
		}
	}

	@Override
	protected void getAllEntityIdDefault_2(ArrayList<String> ids, Cursor cursor) {
		// Rewinds from the first-row position left by moveToFirst so the loop's first moveToNext
		// lands on row 0.
		if (cursor != null)
			cursor.moveToPosition(-1);
		while (cursor != null && cursor.moveToNext()) {
			 // SIM-sourced rows are skipped; every other row, including one with a null source,
			 // has its _ID added.
			 if ("SOURCE_SIM_CONTACTS".equals(cursor.getString(1)))
				 continue;
			 
			 ids.add(cursor.getString(cursor.getColumnIndex(Contacts.People._ID)));
		}
	}

	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			// Unlike the id path, this filter is applied in SQL on _sync_account.
			cursor = contentResolver.query(Contacts.People.CONTENT_URI, new String[]{Contacts.People._ID}, "_sync_account" + "<>?", new String[]{"SOURCE_SIM_CONTACTS"}, null);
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
