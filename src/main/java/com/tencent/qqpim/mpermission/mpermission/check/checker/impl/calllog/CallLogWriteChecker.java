/*
 * Decides call-log write access by inserting an incoming-call entry with a fixed test number. If a
 * row id comes back, it deletes the entries with that number again.
 */
package com.tencent.qqpim.mpermission.mpermission.check.checker.impl.calllog;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.checker.PermissionChecker;

/**
 * 写通话记录的权限
 */
public class CallLogWriteChecker implements PermissionChecker {

  private static final String TAG = "b";

  private static String testPhoneNumber = "100860";

  @Override
public final boolean hasPermission(Context context) {
    LogUtil.warn("test");
    try {
      ContentResolver cr = context.getContentResolver();
      ContentValues values = new ContentValues();
      values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
      values.put(CallLog.Calls.NUMBER, testPhoneNumber);
      values.put(CallLog.Calls.DATE, 20180101);
      values.put(CallLog.Calls.NEW, "0");
      Uri uri = cr.insert(CallLog.Calls.CONTENT_URI, values);

      long id = ContentUris.parseId(uri);
      // A positive row id means the insert worked. The result of the cleanup delete does not
      // change the answer.
      if (id > 0) {
        cr.delete(CallLog.Calls.CONTENT_URI,
            CallLog.Calls.NUMBER + "=?", new String[]{testPhoneNumber});
        return true;
      }

    } catch (SecurityException e) {
      LogUtil.error(e.getMessage());
    } catch (Exception e) {
      // Only non-security exceptions reach this branch; a SecurityException is treated as denied
      // on every version.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        // 6.0以下出现异常时视为已有权限
        return true;
      }
      LogUtil.error(e.getMessage());
    }
    // Also reached when the insert yields a row id of zero or less.
    return false;
  }
}
