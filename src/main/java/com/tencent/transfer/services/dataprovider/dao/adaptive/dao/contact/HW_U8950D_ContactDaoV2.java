/*
 * Variant that keeps HW_Base_ContactDaoV2's behaviour as it is, adding only a constructor that
 * passes the context up.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class HW_U8950D_ContactDaoV2 extends HW_Base_ContactDaoV2{

    public HW_U8950D_ContactDaoV2(Context mContext) {
        super(mContext);
    }
}
