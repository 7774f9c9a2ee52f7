/*
 * Combines two strategies for one Samsung handset, and both overrides first read non-deleted raw
 * contacts under the "vnd.sec.contact.phone" account. When that yields nothing, the number query
 * falls back to the inherited query. The id listing instead falls back to the SIM-account filter
 * of its parent class.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

public class SumSung_GT_I9050_ContactV2 extends SIM_Acount_Name_ContactDaoV2 {

  public SumSung_GT_I9050_ContactV2(Context context) {
    super(context);
  }
  
  @Override
  protected Cursor queryNumberDefault() {
    Cursor cursor = null;
    try {
      String[] projection = { "_id" };
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, "deleted = 0 AND account_name = ? ", new String[] { "vnd.sec.contact.phone" }, null);
    } catch (Throwable e) {
      new StringBuilder().append("queryNumber Throwable ").append(e.getMessage());
    }
    // The caller gets an open cursor on its first row and is responsible for closing it.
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
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        while (!cursor.isAfterLast() && list.add(cursor.getString(0))) {
          cursor.moveToNext();
        }
      }
      else
      {
        // For example, a phone whose contacts all sit under another account returns zero rows
        // here, so the parent's listing of every non-SIM contact is used instead.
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
