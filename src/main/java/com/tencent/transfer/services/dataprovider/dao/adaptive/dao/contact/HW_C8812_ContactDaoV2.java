/*
 * Variant that uses HW_Base_ContactDaoV2 unchanged, declaring nothing beyond a constructor that
 * passes the context up.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class HW_C8812_ContactDaoV2 extends HW_Base_ContactDaoV2{

    public HW_C8812_ContactDaoV2(Context mContext) {
        super(mContext);
    }
}
