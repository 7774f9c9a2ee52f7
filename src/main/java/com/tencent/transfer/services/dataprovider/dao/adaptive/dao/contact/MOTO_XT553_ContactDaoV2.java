/*
 * Adds nothing to MOTO_XT_Base_ContactDaoV2; the constructor only forwards the context.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class MOTO_XT553_ContactDaoV2 extends MOTO_XT_Base_ContactDaoV2 {

    public MOTO_XT553_ContactDaoV2(Context context) {
        super(context);
    }

}
