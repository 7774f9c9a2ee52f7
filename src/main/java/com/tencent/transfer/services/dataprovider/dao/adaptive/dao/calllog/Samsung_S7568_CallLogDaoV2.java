/*
 * Narrows the call-log reads inherited from the base call-log DAO to rows whose service_type
 * column is not the text 'null'. The narrowing applies to the count query, single-URI queries and
 * batch queries.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.calllog;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDaoV2;

public class Samsung_S7568_CallLogDaoV2 extends SYSCallLogDaoV2 {

    public Samsung_S7568_CallLogDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor getQueryNumber() {
        // The test compares against the string 'null', not SQL NULL, and a row whose service_type
        // is SQL NULL also fails the <> test, so it is left out as well.
        return contentResolver.query(CallLog.Calls.CONTENT_URI, new String[] {
            CallLog.Calls._ID
        }, "service_type <> 'null'", null, null);
    }

    @Override
    protected Cursor getCursorInQuery(Uri uri, String[] projection) {
        return contentResolver.query(uri, projection, "service_type <> 'null'", null,
                CallLog.Calls.DEFAULT_SORT_ORDER);
    }

    @Override
    protected Cursor getCursorInQueryBatch(String[] projection, String queryCondition) {
        // A non-null condition gets the service_type filter appended with AND; a null condition is
        // replaced by the filter alone, so a batch query never runs unfiltered.
        if (queryCondition != null) {
            return contentResolver.query(CallLog.Calls.CONTENT_URI, projection, queryCondition
                    + " AND service_type <> 'null'", null, CallLog.Calls.DEFAULT_SORT_ORDER);
        } else {
            return contentResolver.query(CallLog.Calls.CONTENT_URI, projection, " service_type <> 'null'", null,
                    CallLog.Calls.DEFAULT_SORT_ORDER);
        }

    }
}
