package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

/**
 * Translates four plain English group titles to Chinese labels for this handset.
 */
public class SumSung_galaxy_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SumSung_galaxy_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        String result = title;
        // Unlike the prefixed variants, these match bare titles such as Friends exactly,
        // case-sensitive; null passes through.
        if ("Friends".equals(title)) {
            result = "好友";
        } else if ("Family".equals(title)) {
            result = "家人";
        } else if ("Coworkers".equals(title)) {
            result = "同事";
        } else if ("ICE".equals(title)) {
            result = "ICE-紧急联系人";
        }

        return result;
    }
}
