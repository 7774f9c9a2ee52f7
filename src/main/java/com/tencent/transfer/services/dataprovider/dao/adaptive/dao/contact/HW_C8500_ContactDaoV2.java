/*
 * Overrides the base class's lookNameByPhoneDefault so that it returns true only for a null number
 * and false for every other number.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class HW_C8500_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

    public HW_C8500_ContactDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean lookNameByPhoneDefault(String num) {
        if (num == null) {
            return true;
        }
        return false;
    }

}
