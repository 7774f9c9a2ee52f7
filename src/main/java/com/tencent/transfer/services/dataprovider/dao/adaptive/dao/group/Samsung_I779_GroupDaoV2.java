/*
 * Group access for one device model that writes a fixed account pair into group values and
 * translates three prefixed system group titles.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class Samsung_I779_GroupDaoV2 extends SYSContactGroupDaoV2 {


    public Samsung_I779_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Uses the same string for both account keys, replacing any earlier values.
     */
    @Override
    protected final void putDefaultValues(ContentValues params) {
        params.put("account_name", "vnd.sec.contact.phone");
        params.put("account_type", "vnd.sec.contact.phone");
    }

    /**
     * Only titles carrying the full "System Group: " prefix match. A bare "Friends" is returned
     * unchanged, as is null.
     */
    @Override
    protected final String normalizeTitle(String title) {
        String result = title;

        if ("System Group: Friends".equals(title)) {
            result = "朋友";
        } else if ("System Group: Family".equals(title)) {
            result = "家人";
        } else if ("System Group: Coworkers".equals(title)) {
            result = "工作";
        }

        return result;
    }
}
