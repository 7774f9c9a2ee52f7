/*
 * Inherits HW_Base_GroupDaoV2 and alters only normalizeTitle, which maps one fixed Chinese title
 * to null.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

public class HW_U9200_Ss_GroupDaoV2 extends HW_Base_GroupDaoV2 {

    public HW_U9200_Ss_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * 需要本地化的组标题 
     * 
     * @param navtiveTitle
     *            手机本地组标题
     * @return 需要生成的组标题
     */
    @Override
    protected final String normalizeTitle(String navtiveTitle) {
        // The match is exact; any other title, including null, is returned as given.
        if ("手机".equals(navtiveTitle)) {
            return null;
        }
        return navtiveTitle;
    }
}
