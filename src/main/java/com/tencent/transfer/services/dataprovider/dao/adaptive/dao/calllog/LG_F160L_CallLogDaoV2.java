/*
 * Call-log DAO that puts one type filter into all three query hooks it overrides, so the ID-only
 * query and both reading queries see the same set of rows.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.calllog;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDaoV2;

/**
 * @ClassName LG_F160L_CallLogDaoV2
 * @Description 通话记录Dao，过滤TYPE为1220,1221,813,814的通话记录
 */
public class LG_F160L_CallLogDaoV2 extends SYSCallLogDaoV2 {

	public LG_F160L_CallLogDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Cursor getQueryNumber() {
		return contentResolver.query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID }, "type <> 1220 AND type <> 1221 AND type <> 813 AND type <> 814", null, null);
	}
	
	@Override
	protected Cursor getCursorInQuery(final Uri uri, final String[] projection) {
		// Reads from whatever uri the caller gives, sorted by the platform's default call-log
		// order.
		return contentResolver.query(uri, projection,
				"type <> 1220 AND type <> 1221 AND type <> 813 AND type <> 814", null,
				CallLog.Calls.DEFAULT_SORT_ORDER);
	}

	@Override
	protected Cursor getCursorInQueryBatch(final String[] projection,final String selection) {

		// A caller's selection is joined with AND, so "date > 0" becomes "date > 0 AND type <>
		// 1220 AND ..."; with no selection, the filter is used alone.
		if (selection != null) {
			return contentResolver.query(CallLog.Calls.CONTENT_URI,
					projection, selection+" AND type <> 1220 AND type <> 1221 AND type <> 813 AND type <> 814", null,
					CallLog.Calls.DEFAULT_SORT_ORDER);
		} else {
			return contentResolver.query(CallLog.Calls.CONTENT_URI,
					projection, " type <> 1220 AND type <> 1221 AND type <> 813 AND type <> 814", null,
					CallLog.Calls.DEFAULT_SORT_ORDER);
		}

	}
}
