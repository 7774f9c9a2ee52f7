/*
 * Call-log DAO that applies one logtype condition to the ID-only query and to both reading
 * queries, so all three agree on which rows exist.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.calllog;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDaoV2;

/**
 * @ClassName Samsung_GT_I9018_CallLogDaoV2
 * @Description 通话记录Dao，只取 LOGTYPE = 100 的通话记录
 */
public class Samsung_GT_I9018_CallLogDaoV2 extends SYSCallLogDaoV2 {

	public Samsung_GT_I9018_CallLogDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Cursor getQueryNumber() {
		return contentResolver.query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID }, "logtype = 100", null, null);
	}
	
	@Override
	protected Cursor getCursorInQuery(final Uri uri, final String[] projection) {
		// The given uri is queried with the platform's default call-log sort order.
		return contentResolver.query(uri, projection,
				"logtype = 100", null,
				CallLog.Calls.DEFAULT_SORT_ORDER);
	}

	@Override
	protected Cursor getCursorInQueryBatch(final String[] projection,final String selection) {

		// Example: the selection "type = 1" becomes "type = 1 AND logtype = 100", while null gives
		// the condition alone, with a leading space.
		if (selection != null) {
			return contentResolver.query(CallLog.Calls.CONTENT_URI,
					projection, selection+" AND logtype = 100", null,
					CallLog.Calls.DEFAULT_SORT_ORDER);
		} else {
			return contentResolver.query(CallLog.Calls.CONTENT_URI,
					projection, " logtype = 100", null,
					CallLog.Calls.DEFAULT_SORT_ORDER);
		}

	}
	
	
}
