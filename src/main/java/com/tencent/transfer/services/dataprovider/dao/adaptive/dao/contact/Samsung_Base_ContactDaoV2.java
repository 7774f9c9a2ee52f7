/*
 * Serves as the base for several Samsung handsets. Both read overrides restrict raw contacts to
 * non-deleted rows whose account name is "vnd.sec.contact.phone". They fall back to the inherited
 * SYSContactDaoV2 query when that returns nothing; the number query also falls back when it
 * throws. Subclasses reuse it unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class Samsung_Base_ContactDaoV2 extends SYSContactDaoV2 {

  public Samsung_Base_ContactDaoV2(Context context) {
    super(context);
  }
  
  /**
   * The caller receives an open cursor positioned on its first row and must close it.
   */
  @Override
  protected Cursor queryNumberDefault() {
    Cursor cursor = null;
    try {
      String[] projection = { "_id" };
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, "deleted = 0 AND account_name = ? ", new String[] { "vnd.sec.contact.phone" }, null);
    } catch (Throwable e) {
      new StringBuilder().append("queryNumber Throwable ").append(e.getMessage());
    }
    if ((cursor == null) || (!cursor.moveToFirst())) {
      if (cursor != null) {
        cursor.close();
      }
      cursor = super.queryNumberDefault();
    }
    return cursor;
  }
  
  @Override
  protected void getAllEntityIdDefault(ArrayList<String> list) {
    Cursor cursor = null;
    try {
      String[] projection = { "_id" };
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, "deleted = 0 AND account_name = ? ", new String[] { "vnd.sec.contact.phone" }, null);
      // An empty result hands the listing to the inherited version. Exceptions are swallowed, so
      // ids added before a failure stay in the list.
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        while (!cursor.isAfterLast() && list.add(cursor.getString(0))) {
          cursor.moveToNext();
        }
      }
      else
      {
        super.getAllEntityIdDefault(list);
      }
    } catch (Throwable e) {
      new StringBuilder().append("getAllEntityId Throwable ").append(e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
