/*
 * Inherits everything from LG_Base_GroupDaoV2; only a constructor is declared.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

public class LG_P693_GroupDaoV2 extends LG_Base_GroupDaoV2 {

    public LG_P693_GroupDaoV2(Context context) {
        super(context);
    }
}
