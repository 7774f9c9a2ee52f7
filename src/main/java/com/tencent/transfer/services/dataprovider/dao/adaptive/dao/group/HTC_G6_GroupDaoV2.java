/*
 * Extends the parent's deleted-row query with a fixed account name and type for new group values
 * and Chinese labels for the three prefixed system titles.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

public class HTC_G6_GroupDaoV2 extends Base_GrouptDaoV2 {

    public HTC_G6_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", "pcsc");
        values.put("account_type", "com.htc.android.pcsc");

    }

    @Override
    protected final String normalizeTitle(String title) {
        // Only exact prefixed names match; other titles, null included, come back unchanged.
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
