/*
 * Call-log DAO whose ID-only query skips rows with type 4, while every other query comes unchanged
 * from SYSCallLogDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.calllog;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDaoV2;

public class HTC_G7_MIUI_CallLogDaoV2 extends SYSCallLogDaoV2 {

	public HTC_G7_MIUI_CallLogDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Cursor getQueryNumber(){
		// No selection arguments and no sort order are passed.
		return contentResolver.query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID }, "type <> 4", null, null);
	}
	
}
