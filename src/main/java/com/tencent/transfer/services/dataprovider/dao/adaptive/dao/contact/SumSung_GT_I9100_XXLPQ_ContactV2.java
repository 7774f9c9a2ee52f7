/*
 * Reads raw contacts for one Samsung firmware while excluding those under the primary SIM account
 * name. Both overrides share one selection and defer to the inherited SYSContactDaoV2 version when
 * the query yields no rows. The number query also defers when the query throws.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class SumSung_GT_I9100_XXLPQ_ContactV2 extends SYSContactDaoV2 {

  public SumSung_GT_I9100_XXLPQ_ContactV2(Context context) {
    super(context);
  }
  
  @Override
  protected Cursor queryNumberDefault() {
    Cursor cursor = null;
    try {
      String[] projection = { "_id" };
      // In SQL, "<>" is not true for a NULL account name, so raw contacts without an account name
      // are excluded as well.
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, "deleted = 0 AND account_name <> 'primary.sim.account_name' ", null, null);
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
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, "deleted = 0 AND account_name <> 'primary.sim.account_name' ", null, null);
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        // Ids are collected until the cursor is exhausted, and ArrayList.add returns true, so it
        // never ends the loop early.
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
