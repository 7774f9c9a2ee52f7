/*
 * G10 variant that cleans phone numbers by removing their spaces.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

public class HTC_G10_UtilsDao extends UtilsDao {

    public HTC_G10_UtilsDao(Context context) {
        super(context);
    }

    @Override
    public String paserPhoneNumber(String number) {
    	// Example: "12 34 5" becomes "12345". A null number throws NullPointerException.
    	return number.replaceAll(" ", "");
    }  
            
}
