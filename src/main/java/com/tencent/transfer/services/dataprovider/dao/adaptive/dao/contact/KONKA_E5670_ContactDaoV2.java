/*
 * Variant that uses KONKA_Base_ContactDaoV2 unchanged, declaring only a constructor that passes
 * the context up.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class KONKA_E5670_ContactDaoV2 extends KONKA_Base_ContactDaoV2 {

    public KONKA_E5670_ContactDaoV2(Context mContext) {
        super(mContext);

    }


}
