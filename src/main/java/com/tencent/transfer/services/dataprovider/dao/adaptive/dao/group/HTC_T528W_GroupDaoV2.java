/*
 * Maps five plain titles, including Frequent Contacts and the long Favorite_ title, to Chinese
 * labels without nulling any. Values for new groups get a fixed account name and type that differ
 * from the pcsc pair used elsewhere in this package.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HTC_T528W_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_T528W_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        if ("Friends".equals(title)) {
            title = "好友";
        } else if ("Family".equals(title)) {
            title = "家人";
        } else if ("Coworkers".equals(title)) {
            title = "同事";
        } else if ("Frequent Contacts".equals(title)) {
            title = "经常联系";
        } else if ("Favorite_8656150684447252476_6727701920173350445".equals(title)) {
            title = "收藏夹";
        }
        return title;
    }

    @Override
    protected final void putDefaultValues(ContentValues values) {
        // Both values are fixed literals wrapped in new String, which yields the same text. No
        // sync flag is added.
        values.put("account_name", new String("HTC"));
        values.put("account_type", new String("DeviceOnly"));
    }

}
