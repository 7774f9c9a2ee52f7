/*
 * Group access for one device model that writes a fixed account pair into group values and
 * translates three English group titles.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class SE_MT25i_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SE_MT25i_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Both account keys are replaced on every call.
     */
    @Override
    protected final void putDefaultValues(ContentValues params) {
        params.put("account_name", "Phone contacts");
        params.put("account_type", "com.sonyericsson.localcontacts");
    }

    /**
     * Case-sensitive exact matches. For example, "Family" is translated, while "family" or null
     * passes through unchanged.
     */
    @Override
    protected final String normalizeTitle(String title) {
        String result = title;

        if ("Colleagues".equals(title)) {
            result = "同事";
        } else if ("Friends".equals(title)) {
            result = "好友";
        } else if ("Family".equals(title)) {
            result = "家人";
        }

        return result;
    }

}
