/*
 * Group access for one device model whose only change is translating three English group titles.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class SumSung_GT_I9100_GroupDaoV2 extends SYSContactGroupDaoV2 {


    public SumSung_GT_I9100_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Exact, case-sensitive matches only. For example, "Coworkers" is translated, while
     * "Co-workers" or null is returned unchanged.
     */
    @Override
    protected final String normalizeTitle(String title) {
        String result = title;
        if ("Friends".equals(title)) {
            result = "好友";
        } else if ("Family".equals(title)) {
            result = "家人";
        } else if ("Coworkers".equals(title)) {
            result = "同事";
        }
        return result;
    }
}
