/*
 * Probes SMS read access by querying the system SMS provider for a few columns. A non-null cursor
 * counts as granted and is closed at once. A null resolver, a null cursor or any exception (its
 * message logged) counts as denied.
 */
package com.tencent.qqpim.mpermission.mpermission.check.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.checker.PermissionChecker;

public class SmsPermissionCheck implements PermissionChecker {

    private static final String TAG = "a";

    @Override
    public final boolean hasPermission(Context context) {
        LogUtil.warn("test");
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{"_id", "address", "person", "body"};
            if (cr != null) {
                // Only whether the query yields a cursor matters: no rows are read, so an empty
                // inbox still gives true.
                Cursor cur = cr.query(Telephony.Sms.CONTENT_URI, projection, null, null, null);
                if (cur != null) {
                    cur.close();
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.info(e.getMessage());
        }
        return false;
    }

}
