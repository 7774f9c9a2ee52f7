/*
 * Decides call-log read access by querying the call log for three columns and treating any
 * non-null cursor as proof of access.
 */
package com.tencent.qqpim.mpermission.mpermission.check.checker.impl.calllog;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.checker.PermissionChecker;

/**
 * 读通话记录的权限
 */
public class CallLogReadChecker implements PermissionChecker {

  private static final String TAG = "a";

  @Override
public final boolean hasPermission(Context context) {
    LogUtil.warn("test");
    try {
      String[] callLogProjection = new String[]{
          CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE
      };
      Cursor cursor = context.getContentResolver().
          query(CallLog.Calls.CONTENT_URI, callLogProjection, null, null, null);
      // A non-null cursor counts as success even when it holds no rows, and it is closed before
      // returning.
      if (cursor != null) {
        cursor.close();
        LogUtil.warn("judge by cursor : " + Boolean.toString(true));
        return true;
      }
    } catch (SecurityException e) {
      LogUtil.error(e.getMessage());
    } catch (Exception e) {
      LogUtil.error(e.getMessage());
    }
    // Reached when the cursor is null or the query threw; both count as no access.
    LogUtil.warn("judge by cursor : " + Boolean.toString(false));
    return false;
  }
}
