/*
 * Inherits the SIM-account filter for listing ids and counts numbers only over non-deleted rows
 * whose is_sim column is 0. An empty result or a thrown query falls back to the inherited query.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class SumSung_GT_S5578_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

  public SumSung_GT_S5578_ContactDaoV2(Context context) {
    super(context);
  }
  
  @Override
  protected Cursor queryNumberDefault() {
    Cursor cursor = null;
    try {
      String[] projection = { "_id" };
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, "deleted = 0 AND is_sim = 0", null, null);
    } catch (Throwable e) {
      new StringBuilder().append("queryNumber Throwable ").append(e.getMessage());
    }
    // The empty cursor is closed before being replaced; the cursor returned is positioned on its
    // first row for the caller, who closes it.
    if ((cursor == null) || (!cursor.moveToFirst())) {
      if (cursor != null) {
        cursor.close();
      }
      cursor = super.queryNumberDefault();
    }
    return cursor;
  }
}
