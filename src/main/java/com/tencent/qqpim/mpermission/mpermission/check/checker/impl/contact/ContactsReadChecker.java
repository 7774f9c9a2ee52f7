/*
 * Judges contact read access by counting contacts first, and only when the count is zero by the
 * insert-read-delete probe; any exception means false.
 */
package com.tencent.qqpim.mpermission.mpermission.check.checker.impl.contact;

import android.content.Context;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.checker.PermissionChecker;

/**
 * 读联系人的校验
 */
public class ContactsReadChecker implements PermissionChecker {

  private static final String TAG = "c";

  @Override
public final boolean hasPermission(Context context) {
    LogUtil.warn("test");
    try {
      int localContactNum = ContactsInsertDeleteUtil.countLocalContacts(context);
      // A positive count proves rows were readable. Zero may mean an empty address book or a
      // failed query, so the probe decides.
      if (localContactNum > 0) {
        LogUtil.warn("judge by read num, result true");
        return true;
      }

      boolean result = ContactsInsertDeleteUtil.checkByInsertAndDelete(context);
      LogUtil.warn("judge by insert and delete , result " + Boolean.toString(result));
      return result;

    } catch (Exception e) {
      LogUtil.error(e.getMessage());
    }
    return false;
  }


}
