/*
 * Group access for one device model whose only change is translating four English group titles,
 * including "My Contacts".
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class SumSung_GT_I9100_XXLPQ_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SumSung_GT_I9100_XXLPQ_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Exact, case-sensitive matches only. Unmatched titles, null included, are returned as given.
     */
    @Override
    protected final String normalizeTitle(String title) {
        String result = title;
        if ("Friends".equals(title)) {
            result = "好友";
        } else if ("Family".equals(title)) {
            result = "家人";
        } else if ("Coworkers".equals(title)) {
            result = "合作者";
        } else if ("My Contacts".equals(title)) {
            result = "我的联系人";
        }
        return result;
    }
}
