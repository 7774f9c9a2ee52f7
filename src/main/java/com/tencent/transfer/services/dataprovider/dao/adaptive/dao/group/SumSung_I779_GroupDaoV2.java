/*
 * Group access for one device model that translates three prefixed system group titles and writes
 * a fixed account pair plus group_visible into group values.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class SumSung_I779_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SumSung_I779_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Only exact titles with the full "System Group: " prefix match. For example, "Friends" alone
     * or null is returned unchanged.
     */
    @Override
    protected final String normalizeTitle(String title) {
        String result = title;
        if ("System Group: Friends".equals(title)) {
            result = "朋友";
        } else if ("System Group: Family".equals(title)) {
            result = "家庭";
        } else if ("System Group: Coworkers".equals(title)) {
            result = "同事";
        }
        return result;
    }

    /**
     * group_visible is stored as the string "1"; all three keys replace earlier values.
     */
    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", "vnd.sec.contact.phone");
        values.put("account_type", "vnd.sec.contact.phone");
        values.put("group_visible", new String("1"));
    }
}
