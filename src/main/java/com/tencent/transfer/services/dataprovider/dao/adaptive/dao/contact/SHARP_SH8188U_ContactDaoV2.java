/*
 * Adapts the system contact DAO to one Sharp handset: reads are limited to non-deleted raw
 * contacts whose account name is "Phone", and updated raw contacts are tagged with that account.
 * Each read override queries the raw contacts table first. It hands over to the inherited
 * SYSContactDaoV2 behaviour when that query returns no rows, so a device without such an account
 * still works. The update builder is returned to the caller, not applied here.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.GroupInfo;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import java.util.ArrayList;

public class SHARP_SH8188U_ContactDaoV2 extends SYSContactDaoV2 {

  public SHARP_SH8188U_ContactDaoV2(Context context) {
    super(context);
  }
  
  /**
   * Returns an open cursor already moved to its first row, or the inherited query's cursor, and
   * the caller must close it. A query that throws leaves the cursor null, so it also falls back.
   */
  @Override
  protected Cursor queryNumberDefault() {
    Cursor cursor = null;
    try {
      String[] projection = { "_id" };
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, "deleted = 0 AND account_name = ? ", new String[] { "Phone" }, null);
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
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, "deleted = 0 AND account_name = ? ", new String[] { "Phone" }, null);
      // No rows, for example zero contacts under "Phone", hands the whole listing to the inherited
      // version.
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        // ArrayList.add always returns true, so the loop stops only at the end of the cursor.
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
  
  /**
   * Builds, but does not run, an update on the one raw contact matched by id; starred becomes "1"
   * only when the group id is 1.
   */
  @Override
  protected ContentProviderOperation updateDefault(ContactEntity entity, ArrayList<ContentProviderOperation> list, GroupInfo groupInfo) {
    return ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI).withSelection("_id=" + entity.getId(), null).withValue("starred", groupInfo.groupId == 1 ? "1" : "0").withValue("account_name", "Phone").withValue("account_type", "FIH").withValue("custom_ringtone", groupInfo.accountType).build();
  }
}
