/*
 * Group access for one device model that writes a fixed account pair plus a group_visible value
 * into group values and translates three English group titles.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class SE_LT26i_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SE_LT26i_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * group_visible is stored as the string "1", not an integer; all three keys replace earlier
     * values.
     */
    @Override
    protected final void putDefaultValues(ContentValues params) {
        params.put("account_name", "Phone contacts");
        params.put("account_type", "com.sonyericsson.localcontacts");
        params.put("group_visible", new String("1"));
    }

    /**
     * Case-sensitive exact matches. For example, "Friends" is translated, but "friends" is
     * returned unchanged.
     */
    @Override
    protected final String normalizeTitle(String title) {
        String result = title;

        if ("Colleagues".equals(title)) {
            result = "同事";
        } else if ("Friends".equals(title)) {
            result = "好友";
        } else if ("Family".equals(title)) {
            result = "家人";
        }

        return result;
    }
}
