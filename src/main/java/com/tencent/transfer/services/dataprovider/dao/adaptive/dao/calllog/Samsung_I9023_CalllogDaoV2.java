/*
 * Call-log DAO that overrides only the ID-only query. The comparison is against the four-letter
 * text 'null', and rows whose numbertype is SQL NULL also drop out, since NULL <> 'null' is not
 * true.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.calllog;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDaoV2;

/**
 * @ClassName Samsung_I9023_CalllogDaoV2
 * @Description 通话记录Dao，计数时只取 numbertype 不为 'null' 的通话记录
 */
public class Samsung_I9023_CalllogDaoV2 extends SYSCallLogDaoV2 {

	public Samsung_I9023_CalllogDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Cursor getQueryNumber() {
		return contentResolver.query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID }, "numbertype<>'null'", null,
				null);
	}
}
