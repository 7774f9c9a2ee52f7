/*
 * Call-log DAO whose public Context constructor lets reflection build it; all behavior is
 * inherited.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.calllog;

import android.content.Context;

public class HTC_Z710T_CallLogDaoV2 extends HTC_Base_CallLogDaoV2 {

	public HTC_Z710T_CallLogDaoV2(Context context) {
		super(context);
	}

}
