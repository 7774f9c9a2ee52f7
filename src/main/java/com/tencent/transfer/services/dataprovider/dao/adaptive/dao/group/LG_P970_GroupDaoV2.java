/*
 * Relies entirely on LG_Base_GroupDaoV2 and its account defaults; only a constructor is declared.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

/**
 * LG P970
 * 
 * 
 */
public class LG_P970_GroupDaoV2 extends LG_Base_GroupDaoV2 {

    public LG_P970_GroupDaoV2(Context context) {
        super(context);
    }
}
