/*
 * Remaps the three prefixed system titles to Chinese labels and maps two other titles to null.
 * Values for new groups carry a fixed account name and type but no sync flag.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HTC_G12_UV_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_G12_UV_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        if ("System Group: Friends".equals(title)) {
            title = "好友";
        } else if ("System Group: Family".equals(title)) {
            title = "家人";
        } else if ("System Group: Coworkers".equals(title)) {
            title = "同事";
        } else {
            // The long Favorite_ title and Frequent Contacts both return null at once, so they get
            // no label; every other title, null included, returns unchanged.
            if ("Favorite_8656150684447252476_6727701920173350445".equals(title)) {
                return null;
            } else if ("Frequent Contacts".equals(title)) {
                return null;
            }
        }
        return title;
    }

    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", new String("pcsc"));
        values.put("account_type", new String("com.htc.android.pcsc"));
    }

}
