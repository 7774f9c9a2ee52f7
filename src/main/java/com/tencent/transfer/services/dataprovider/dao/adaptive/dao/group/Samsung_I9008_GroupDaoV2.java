/*
 * Group access for one device model whose only change is how group titles are normalized.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class Samsung_I9008_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public Samsung_I9008_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Returns null for the exact title "Contacts", so callers must accept a null result. Two other
     * titles are translated, and the rest pass through unchanged.
     */
    @Override
    protected final String normalizeTitle(String title) {
        String result = title;

        if ("Contacts".equals(title)) {
            result = null;
        } else if ("Friends".equals(title)) {
            result = "朋友";
        } else if ("Family".equals(title)) {
            result = "家庭";
        }

        return result;
    }
}
