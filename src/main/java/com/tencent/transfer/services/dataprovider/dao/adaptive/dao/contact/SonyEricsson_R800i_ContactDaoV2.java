/*
 * Changes only the number query for one Sony Ericsson handset. It counts non-deleted raw contacts
 * flagged dirty and falls back to the inherited query when none match or the query throws.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class SonyEricsson_R800i_ContactDaoV2 extends SYSContactDaoV2 {

  public SonyEricsson_R800i_ContactDaoV2(Context context) {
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
    // The empty cursor is closed before the fallback replaces it. The returned cursor sits on its
    // first row, and the caller closes it.
    if ((cursor == null) || (!cursor.moveToFirst())) {
      if (cursor != null) {
        cursor.close();
      }
      cursor = super.queryNumberDefault();
    }
    return cursor;
  }
}
