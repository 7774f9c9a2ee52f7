/*
 * Inherits every group default from the base, adding nothing.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

public class ZTE_U950_GroupDaoV2 extends ZTE_Base_GroupDaoV2 {

    public ZTE_U950_GroupDaoV2(Context context) {
        super(context);
    }
}
