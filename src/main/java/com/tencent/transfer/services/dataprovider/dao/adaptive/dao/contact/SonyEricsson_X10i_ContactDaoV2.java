/*
 * Adapts the system contact DAO for one Sony Ericsson handset. The number query reads non-deleted
 * raw contacts marked dirty, and inserted raw contacts are assigned a fixed local account name and
 * type.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class SonyEricsson_X10i_ContactDaoV2 extends SYSContactDaoV2 {

  public SonyEricsson_X10i_ContactDaoV2(Context context) {
    super(context);
  }
  
  @Override
  protected Cursor queryNumberDefault() {
    Cursor cursor = null;
    try {
      String[] projection = { "_id" };
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, "deleted=? AND dirty=?", new String[] { "0", "1" }, null);
    } catch (Throwable e) {
      new StringBuilder().append("queryNumber Throwable ").append(e.getMessage());
    }
    // No matching rows, or a failed query, defers to the inherited query.
    if ((cursor == null) || (!cursor.moveToFirst())) {
      if (cursor != null) {
        cursor.close();
      }
      cursor = super.queryNumberDefault();
    }
    return cursor;
  }
  
  /**
   * Adds the account values to the caller's insert builder and returns that same builder for
   * chaining.
   */
  @Override
  protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
    return builder.withValue("account_name", "Phone contacts").withValue("account_type", "com.sonyericsson.localcontacts");
  }
}
