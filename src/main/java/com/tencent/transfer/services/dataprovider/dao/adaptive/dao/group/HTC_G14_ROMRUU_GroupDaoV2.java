/*
 * Remaps the three plain English system titles to Chinese labels and gives new group values a
 * fixed account name and type without a sync flag.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HTC_G14_ROMRUU_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_G14_ROMRUU_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        // These titles carry no System Group: prefix, so "System Group: Friends" falls through
        // unchanged.
        if ("Friends".equals(title)) {
            title = "好友";
        } else if ("Family".equals(title)) {
            title = "家人";
        } else if ("Coworkers".equals(title)) {
            title = "同事";
        }
        return title;
    }

    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", new String("pcsc"));
        values.put("account_type", new String("com.htc.android.pcsc"));
    }

}
