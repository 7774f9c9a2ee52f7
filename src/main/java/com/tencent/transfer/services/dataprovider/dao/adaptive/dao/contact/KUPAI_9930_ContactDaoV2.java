/*
 * Variant that relies entirely on KUPAI_Base_ContactDaoV2, adding only a constructor that passes
 * the context up.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class KUPAI_9930_ContactDaoV2 extends KUPAI_Base_ContactDaoV2 {

    public KUPAI_9930_ContactDaoV2(Context mContext) {
        super(mContext);
    }


}
