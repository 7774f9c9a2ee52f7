/*
 * Lists raw contact ids for transfer while leaving out contacts held on SIM-style accounts.
 * getAllEntityIdDefault reads every non-deleted raw contact together with its account columns. It
 * keeps a row only when the row's lowercased account name is absent from the fixed list that
 * isContainedAccountName checks. Subclasses inherit this filter and may add their own number
 * query.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;
import java.util.Locale;

public class SIM_Acount_Name_ContactDaoV2 extends SYSContactDaoV2 {

  public SIM_Acount_Name_ContactDaoV2(Context context) {
    super(context);
  }
  
  /**
   * Exact, case-sensitive match against the fixed names, and callers pass the name already
   * lowercased.
   */
  private boolean isContainedAccountName(String name) {
    String[] accountNames = { "vnd.sec.contact.sim", "vnd.sec.contact.sim2", "vnd.sec.contact.sim", "g-contacts", "c-contacts", "uim", "UIM", "SIM", "sim" };
    for (int i = 0; i < 9; i++) {
      if (accountNames[i].equals(name)) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  protected void getAllEntityIdDefault(ArrayList<String> list) {
    Cursor cursor = null;
    try {
      String[] projection = { "_id", "account_type", "account_name" };
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, "deleted=?", new String[] { "0" }, null);
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        while (!cursor.isAfterLast()) {
          // A null account name counts as a phone contact, so its id is kept.
          String accountName = cursor.getString(2);
          // Contacts stored on SIM-like accounts are skipped
          if ((accountName == null) || (!isContainedAccountName(accountName.toLowerCase(Locale.US)))) {
            list.add(cursor.getString(0));
          }
          cursor.moveToNext();
        }
      }
      else
      {
        // An empty cursor or a null result defers to the inherited listing instead of filtering.
        super.getAllEntityIdDefault(list);
      }
    } catch (Throwable e) {
      new StringBuilder().append("getAllEntityId Throwable ").append(e.getMessage());
    } finally {
      if (cursor != null) {
        // Closing is guarded on its own, so a failure there is swallowed rather than thrown out of
        // finally.
        try {
          cursor.close();
        } catch (Exception closeException) {
          new StringBuilder().append("exception when close cursor : ").append(closeException.getMessage());
        }
      }
    }
  }
}
