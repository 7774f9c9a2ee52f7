/*
 * Group access for one device model whose only change is how group titles are normalized.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class PHILIPS_W632_GroupDaoV2 extends SYSContactGroupDaoV2 {


    public PHILIPS_W632_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Maps five exact English titles to Chinese names. Matching is case-sensitive, so "vip" comes
     * back as "vip", and any unmatched title, null included, is returned unchanged.
     */
    @Override
    protected final String normalizeTitle(String title) {
        String result = title;
        if ("VIP".equals(title)) {
            result = "贵宾";
        } else if ("Schoolmate".equals(title)) {
            result = "同学";
        } else if ("Friends".equals(title)) {
            result = "朋友";
        } else if ("Family".equals(title)) {
            result = "家庭";
        } else if ("Co-worker".equals(title)) {
            result = "同事";
        }
        return result;
    }
}
