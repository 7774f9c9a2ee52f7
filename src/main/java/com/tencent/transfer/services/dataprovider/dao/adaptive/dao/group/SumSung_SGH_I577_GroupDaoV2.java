package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

/**
 * Maps four English system group titles, ICE included, to Chinese labels for this handset and
 * leaves every other title as it is.
 */
public class SumSung_SGH_I577_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SumSung_SGH_I577_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        String result = title;
        // The titles must carry the exact System Group: prefix; a bare Friends is not renamed.
        if ("System Group: Friends".equals(title)) {
            result = "朋友";
        } else if ("System Group: Family".equals(title)) {
            result = "家庭";
        } else if ("System Group: Coworkers".equals(title)) {
            result = "同事";
        } else if ("System Group: ICE".equals(title)) {
            result = "ICE-紧急联系人";
        }

        return result;
    }
}
