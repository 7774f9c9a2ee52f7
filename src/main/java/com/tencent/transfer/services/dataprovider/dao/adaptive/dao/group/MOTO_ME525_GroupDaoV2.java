/*
 * Uses MOTO_ME_Base_GroupDaoV2 unchanged; only a constructor is declared.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

public class MOTO_ME525_GroupDaoV2 extends MOTO_ME_Base_GroupDaoV2 {

    public MOTO_ME525_GroupDaoV2(Context context) {
        super(context);
    }
}
