/*
 * Group access for one device model whose only change is translating three prefixed system group
 * titles.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class SumSung_I8150_GroupDaoV2 extends SYSContactGroupDaoV2 {


    public SumSung_I8150_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Only exact titles with the full "System Group: " prefix match. A bare "Family" or null is
     * returned unchanged.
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
