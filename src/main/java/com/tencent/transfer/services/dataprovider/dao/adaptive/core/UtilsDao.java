/*
 * Default utils DAO, used when no utils class is configured or the configured one cannot be built.
 * Its formatting and parsing methods return their argument unchanged, it always reports a message
 * as not blocked, and it leaves input types alone. getUri and getProjection name the icc/adn
 * provider with its name and phone columns.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.widget.EditText;

public class UtilsDao implements IUtilsDao {

	private Context context;

	public UtilsDao(Context context) {
		this.context = context;
	}
	

	@Override
	public Intent getOpenSysContactIntent() {
		Intent openSysContact = new Intent();

		openSysContact.setAction(Intent.ACTION_VIEW);
		openSysContact.setData(Contacts.People.CONTENT_URI);

		return openSysContact;
	}

	@Override
	public String[] getProjection() {
		return new String[] { "name", "phone" };
	}

	@Override
	public Uri getUri() {
		return Uri.parse("content://icc/adn");
	}

	@Override
	public String getConversationFromCursor(Cursor cur, int i,
			ContentResolver contentResolver, int idx) {
		// Ignores i and the resolver and reads column idx of the cursor's current row, so the
		// caller must position the cursor first.
		return cur.getString(idx);
	}

	@Override
	public Cursor getSMSThreads(ContentResolver contentResolver, Uri thread_uri,
			String orderby) {
		Cursor cur = null;

		try {
			cur = contentResolver.query(thread_uri, null, null, null, orderby);
		} catch (Exception e) {
			// The projection text is spliced into the provider's SELECT, so it reads all columns
			// from threads, and the trailing -- comments out the rest of the statement; a throw
			// here propagates.
			cur = contentResolver.query(Uri.parse("content://sms"),
					new String[] { "* from threads--" }, null, null, orderby);
		}

		return cur;
	}

	@Override
	public boolean isThisMessageDroped(Cursor cursor) {
		return false;
	}

	@Override
	public void changeInputType(EditText ev) {

	}

	@Override
	public String paserPhoneNumber(String number) {
		return number;
	}

	@Override
	public String formatLongStrTime(String number) {
		return number;
	}

	@Override
	public String formatSimCardContactName(String cursor) {
		return cursor;
	}

	@Override
	public String formatSimCardPhoneNumber(String number) {
		return number;
	}


	

}
