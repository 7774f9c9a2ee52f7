/*
 * Group access for one device model that adds nothing to its parent and inherits its
 * group_visible-only defaults.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

public class Sharp_SH7228U_GroupDaoV2 extends Sharp_Base_GroupDaoV2 {

    public Sharp_SH7228U_GroupDaoV2(Context context) {
        super(context);
    }

}
