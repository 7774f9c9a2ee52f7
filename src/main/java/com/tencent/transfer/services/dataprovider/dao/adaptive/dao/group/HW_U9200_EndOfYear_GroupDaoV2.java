/*
 * Inherits HW_Base_GroupDaoV2 and overrides normalizeTitle to return null for one fixed Chinese
 * title, passing every other title, null included, through unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

public class HW_U9200_EndOfYear_GroupDaoV2 extends HW_Base_GroupDaoV2 {

    public HW_U9200_EndOfYear_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String navtiveTitle) {
        if ("所有联系人".equals(navtiveTitle)) {
            return null;
        }
        return navtiveTitle;
    }
}
