/*
 * Uses every behavior of SE_base_ContactDaoV2 unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class SE_E10i_ContactDaoV2 extends SE_base_ContactDaoV2 {

    public SE_E10i_ContactDaoV2(Context context) {
        super(context);
    }
}
