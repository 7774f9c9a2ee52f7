/*
 * Builds on the parent's deleted-row query, adds a fixed account name and type for new group
 * values, and maps five plain titles to Chinese labels without mapping any title to null.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

public class HTC_G21_GroupDaoV2 extends Base_GrouptDaoV2 {

    public HTC_G21_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", "pcsc");
        values.put("account_type", "com.htc.android.pcsc");
    }

    @Override
    protected final String normalizeTitle(String title) {
        if ("Friends".equals(title)) {
            title = "好友";
        } else if ("Family".equals(title)) {
            title = "家人";
        } else if ("Coworkers".equals(title)) {
            title = "同事";
        } else if ("Frequent Contacts".equals(title)) {
            title = "经常联系";
        } else if ("Favorite_8656150684447252476_6727701920173350445".equals(title)) {
            title = "收藏夹";
        }
        return title;
    }
}
