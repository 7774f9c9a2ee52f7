/*
 * Call-log DAO whose ID-only query leaves out rows with type 10, while all other queries are
 * inherited from SYSCallLogDaoV2 unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.calllog;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDaoV2;

public class Samsung_I8150_Miui_CallLogDaoV2 extends SYSCallLogDaoV2 {

	public Samsung_I8150_Miui_CallLogDaoV2(Context context) {
		super(context);
	}
	
	@Override
	protected Cursor getQueryNumber(){
		return contentResolver.query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID }, "type <> 10", null, null);
	}
}
