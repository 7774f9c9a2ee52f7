/*
 * Inherits every override of its parent contact DAO unchanged and declares only a constructor.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class Acer_E400_ContactDaoV2 extends Acer_Base_ContactDaoV2 {

    public Acer_E400_ContactDaoV2(Context context) {
        super(context);
    }

}
