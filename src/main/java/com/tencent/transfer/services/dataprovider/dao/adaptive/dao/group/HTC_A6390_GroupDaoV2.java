/*
 * Inherits the deleted-row query from its parent and remaps the three titles that carry the System
 * Group: prefix to Chinese labels; any other title, including null, is returned as is.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

public class HTC_A6390_GroupDaoV2 extends Base_GrouptDaoV2 {

    public HTC_A6390_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        if ("System Group: Friends".equals(title)) {
            title = "好友";
        } else if ("System Group: Family".equals(title)) {
            title = "家人";
        } else if ("System Group: Coworkers".equals(title)) {
            title = "同事";
        }
        return title;
    }
}
