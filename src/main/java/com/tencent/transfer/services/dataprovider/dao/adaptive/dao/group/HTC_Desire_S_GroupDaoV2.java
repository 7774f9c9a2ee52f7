/*
 * Gives new group values a fixed account name and type, and maps the three prefixed system titles
 * to Chinese labels. It sets no sync flag and leaves the group query to the parent.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HTC_Desire_S_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_Desire_S_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", "pcsc");
        values.put("account_type", "com.htc.android.pcsc");
    }

    /**
     * Only exact prefixed titles match, so an unprefixed "Friends" stays as it is.
     */
    @Override
    protected final String normalizeTitle(String title) {
        if ("System Group: Friends".equals(title)) {
            title = "好友";
        } else if ("System Group: Family".equals(title)) {
            title = "家人";
        } else if ("System Group: Coworkers".equals(title)) {
            title = "同事";
        }
        return title;
    }

}
