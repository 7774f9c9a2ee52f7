/*
 * Judges contact write access only by the insert-and-delete probe, which really adds and removes a
 * test contact on each call. An exception, such as one thrown while inserting, is logged and
 * answers false.
 */
package com.tencent.qqpim.mpermission.mpermission.check.checker.impl.contact;

import android.content.Context;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.checker.PermissionChecker;

public class ContactsWriteChecker implements PermissionChecker {

  private static final String TAG = "b";

  @Override
public final boolean hasPermission(Context context) {
    LogUtil.warn("test");
    try {
      boolean canWrite = ContactsInsertDeleteUtil.checkByInsertAndDelete(context);
      LogUtil.warn("check by insert and delete, result : " + Boolean.toString(canWrite));
      return canWrite;
    } catch (Exception e) {
      LogUtil.error(e.getMessage());
      return false;
    }
  }
}
