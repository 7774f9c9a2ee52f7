/*
 * Maps the three plain English system titles and the long Favorite_ title to Chinese labels, and
 * fills a fixed account name and type into values for new groups; no title here maps to null.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HTC_G14_ROMValentine_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_G14_ROMValentine_GroupDaoV2(Context context) {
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
        } else if ("Favorite_8656150684447252476_6727701920173350445".equals(title)) {
            return "收藏夹";
        }
        return title;
    }

    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", new String("pcsc"));
        values.put("account_type", new String("com.htc.android.pcsc"));
    }

}
