/*
 * Group access for one device model that builds on Base_GrouptDaoV2 and changes only title
 * normalization.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

public class Sharp_SH8188U_GroupDaoV2 extends Base_GrouptDaoV2 {


    public Sharp_SH8188U_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Translates three "System Group: " titles and the exact title "Block". All other titles, null
     * included, are returned unchanged.
     */
    @Override
    protected final String normalizeTitle(String title) {
        String result = title;

        if ("System Group: Friends".equals(title)) {
            result = "好友";
        } else if ("System Group: Family".equals(title)) {
            result = "家人";
        } else if ("System Group: Coworkers".equals(title)) {
            result = "同事";
        } else if ("Block".equals(title)) {
            result = "黑名单";
        }

        return result;
    }
}
