/*
 * Translates five fixed English group titles to Chinese through normalizeTitle and inherits
 * everything else from SYSContactGroupDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

/**
 * Konka E860
 * 
 * 
 */
public class KONKA_E860_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public KONKA_E860_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        // Comparisons are exact and case-sensitive; a null title fails each equals call and comes
        // back as null from the final branch.
        if ("VIP".equals(title)) {
            return "贵宾";
        }
        else if ("Schoolmate".equals(title)) {
            return "同学";
        }
        else if ("Friends".equals(title)) {
            return "朋友";
        }
        else if ("Family".equals(title)) {
            return "家庭";
        }
        else if ("Co-worker".equals(title)) {
            return "同事";
        }
        else {
            return title;
        }
    }
}
