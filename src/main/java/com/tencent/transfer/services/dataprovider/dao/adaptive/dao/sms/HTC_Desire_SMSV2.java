package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.sms;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDaoV2;

/**
 * Forces an empty address into default SMS values for this handset.
 */
public class HTC_Desire_SMSV2 extends SYSSmsDaoV2 {

	public HTC_Desire_SMSV2(Context context) {
	    super(context);
    }

	@Override
	protected ContentValues getContentValuesDefault(ContentValues value) {
		// Overwrites any address already in the map and returns the same object it was given.
		value.put("address", "");
		return value;
	}

}
