/*
 * Inherits all group handling from HW_Base_GroupDaoV2; only a constructor is declared.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

public class HW_T9200_GroupDaoV2 extends HW_Base_GroupDaoV2 {

    public HW_T9200_GroupDaoV2(Context context) {
        super(context);
    }
}
