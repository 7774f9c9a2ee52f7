/*
 * Probes contact read and write access by really writing to the contacts provider: it counts
 * contacts, inserts a named test raw contact, reads it back and deletes it. checkByInsertAndDelete
 * drives the helpers, and the read checker also calls countLocalContacts directly. A preference
 * flag is set true whenever a test contact may be left behind and cleared after a confirmed
 * delete, so a later run can see an unfinished cleanup. The test name is loaded lazily into a
 * shared static field, so lookups and inserts use the same string.
 */
package com.tencent.qqpim.mpermission.mpermission.check.checker.impl.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tencent.qqpim.resource.ResourceIds;
import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.settings.PermissionPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过插入、读取、删除一个联系人的方式 来校验 通讯录读写的权限
 */
public class ContactsInsertDeleteUtil {

  public static final String TAG = "a";

  /**
   * Display name given to test contacts and used to find leftovers; it is empty until first
   * needed, then filled from a string resource.
   */
  public static String testContactName;


  /**
   * 通过
   * 联系人 插入、读取、删除 来校验权限
   */
  public static boolean checkByInsertAndDelete(Context context) {
    // True is returned only after a test contact was inserted and then deleted. Any failed step
    // returns false at once, possibly with the flag still set. Exceptions from inserting are not
    // caught here and reach the caller.
    if (countLocalContacts(context) > 0) {
      // 手机本来就有联系人
      List<String> testContactIdList = findTestContactIds(context);
      if (testContactIdList.size() > 0) {
        // 本机存在以前测试残留联系人
        setSharedPrefMark(context, true);
        // Removing one leftover is enough to continue. The flag is then cleared before a fresh
        // insert-and-delete cycle tests write access.
        if (deleteAnyTestContact(context, testContactIdList)) {
          setSharedPrefMark(context, false);
        } else {
          return false;
        }
        // 那么就插入一个测试联系人吧
        long testID = insertTestContactLogged(context);
        if (testID > 0) {
          int deleteResult = deleteContactById(context, testID);
          if (deleteResult > 0) {
            setSharedPrefMark(context, false);
          } else {
            return false;
          }
        } else {
          return false;
        }
      } else {
        // 手机虽然有联系人，但是没有我测试是插入的联系人。我插入一个吧
        setSharedPrefMark(context, false);
        long testId = insertTestContactLogged(context);
        if (testId > 0) {
          // 有了测试联系人，删除它
          setSharedPrefMark(context, true);
          if (deleteContactById(context, testId) > 0) {
            setSharedPrefMark(context, false);
          } else {
            return false;
          }
        } else {
          return false;
        }
      }
    } else {
      // 手机本来没有联系人，无法检测读，插入测试联系人，看看能否读回来
      boolean testContactCreatedBefore = PermissionPrefs.isPermissionGranted(context, "D_T_C_F_P_C_E_F_P");
      LogUtil.warn("getSharedPrefMark result=" + testContactCreatedBefore);
      if (testContactCreatedBefore) {
        //之前建过测试联系人，可是我现在读不出来
        return false;
      } else {
        // 我现在创建一个测试联系人，看看能否读出来
        long id = insertTestContactLogged(context);
        if (id > 0) {
          // 我真的建了测试联系人
          setSharedPrefMark(context, true);
          // Counting again after the insert is the real read test: seeing the new contact proves
          // the provider returns rows to this app.
          if (countLocalContacts(context) > 0) {
            // 存在测试联系人了，那么删除它
            if (deleteContactById(context, id) > 0) {
              setSharedPrefMark(context, false);
            } else {
              return false;
            }
            //读删我都行，验证也行
            LogUtil.info("what's wrong?!!! ");
          } else {
            // 我明明建立了测试联系人，我现在读不出来
            int deleteResult = deleteContactById(context, id);
            // If this cleanup fails, the flag stays set, so the next run in this branch returns
            // false at once.
            if (deleteResult > 0) {
              setSharedPrefMark(context, false);
            }
            return false;
          }
        } else {
          // 没有建立测试联系人，那我怎么读
          return false;
        }
      }
    }
    return true;
  }


  /**
   * Returns the provider's contact count from the _count column, for example 3 for three contacts.
   * Any exception, such as a null cursor or denied access, yields 0, so 0 means either an empty
   * address book or an unreadable one.
   */
  public static int countLocalContacts(Context context) {
    LogUtil.info("canRead begin");
    Cursor contactCur = null;
    int localContactNum = 0;
    try {
      contactCur = context.getContentResolver().query(
          ContactsContract.Contacts.CONTENT_URI,
          new String[]{"_count"},
          null,
          null,
          null);
      contactCur.moveToFirst();
      localContactNum = contactCur.getInt(0);
    } catch (Exception e) {
      return 0;
    } finally {
      if (contactCur != null) {
        contactCur.close();
      }
    }
    LogUtil.warn("canRead result=" + (localContactNum > 0));
    LogUtil.info("localContactNum " + localContactNum);
    return localContactNum;
  }


  private static long insertTestContactLogged(Context context) {
    LogUtil.info("canWrite begin");
    long id = insertTestContact(context);
    LogUtil.warn("canWrite result=" + (id > 0));
    LogUtil.info("canWrite over");
    return id;
  }


  /**
   * Collects the raw-contact ids whose display name equals the test name. A null cursor gives an
   * empty list, and an exception returns whatever ids were read before it.
   */
  private static List<String> findTestContactIds(Context context) {
    List<String> idList = new ArrayList<String>();
    LogUtil.info("isTestContactExist begin");
    if (TextUtils.isEmpty(testContactName)) {
      testContactName = context.getString(ResourceIds.DialogStrings.TEST_CONTACT_NAME);
    }
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(
          ContactsContract.RawContacts.CONTENT_URI,
          null,
          "display_name=?",
          new String[]{testContactName}, null);
      if (cursor != null) {
        String id;
        while (cursor.moveToNext()) {
          id = cursor.getString(cursor.getColumnIndex
              (ContactsContract.RawContacts._ID));
          if (id != null && !TextUtils.isEmpty(id)) {
            idList.add(id);
          }
        }
      } else {
        return idList;
      }
    } catch (Exception e) {
      LogUtil.warn(e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    LogUtil.info("isTestContactExist over");
    return idList;
  }


  private static void setSharedPrefMark(Context context, boolean markValue) {
    LogUtil.warn("setSharedPrefMark " + markValue);
    PermissionPrefs.setPermissionGranted(context, "D_T_C_F_P_C_E_F_P", markValue);
  }


  /**
   * 插入一条测试联系人数据。
   */
  private static long insertTestContact(Context context) {
    // Creates an empty raw contact to get its id, then attaches a structured-name data row
    // carrying the test name; provider errors are not caught here.
    long id = 0;
    LogUtil.warn("insertItem");
    ContentResolver resolver = context.getContentResolver();
    ContentValues values = new ContentValues();
    Uri uri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
    id = ContentUris.parseId(uri);
    if (TextUtils.isEmpty(testContactName)) {
      testContactName = context.getString(ResourceIds.DialogStrings.TEST_CONTACT_NAME);
    }
    values.clear();
    values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
    values.put(ContactsContract.Data.MIMETYPE,
        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
    values.put("display_name",
        testContactName);// 联系人名字
    resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    LogUtil.warn("id: " + id);
    return id;
  }


  private static int deleteContactById(Context context, long id) {
    // An id of zero deletes nothing and makes no provider call.
    if (id == 0) {
      return 0;
    }
    int deleteItemsNumber = 0;
    ContentResolver resolver = context.getContentResolver();
    // Any Throwable, a SecurityException included, is logged and reported as zero rows, so only a
    // positive count means success.
    try {
      deleteItemsNumber = resolver.delete(ContactsContract.RawContacts.
              CONTENT_URI,
          ContactsContract.RawContacts._ID + "=?",
          new String[]{Long.toString(id)});
    } catch (Throwable t) {
      LogUtil.error("deleteItemById " + t.getMessage());
    }
    return deleteItemsNumber;
  }


  /**
   * Tries ids in list order and stops at the first successful delete, so at most one leftover goes
   * per call. For example, with ids 12 and 15, where 12 fails and 15 succeeds, it returns true. A
   * non-numeric id ends the loop with false, and non-positive ids are skipped.
   */
  private static boolean deleteAnyTestContact(Context context, List<String> idList) {
    if (idList == null || idList.size() == 0) {
      LogUtil.warn("canDelete false");
      return false;
    }
    for (String anIdList : idList) {
      long testContactId;
      try {
        testContactId = Long.valueOf(anIdList);
      } catch (Exception e) {
        e.printStackTrace();
        LogUtil.warn("canDelete false");
        return false;
      }
      if (testContactId > 0) {
        if (deleteContactById(context, testContactId) > 0) {
          LogUtil.warn("canDelete true");
          return true;
        }
      }
    }
    LogUtil.warn("canDelete false");
    return false;
  }
}
