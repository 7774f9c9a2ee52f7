/*
 * The three prefixed system titles become Chinese labels, the long Favorite_ title gets its own
 * Chinese label, and three other system titles map to null. Values for new groups get a fixed
 * account name and type.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HTC_G12_ROMRUU_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_G12_ROMRUU_GroupDaoV2(Context context) {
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
            // This branch is reached only when no prefixed system title matched. Its cases return
            // at once instead of reassigning, and a null return leaves the caller with no title
            // for that group, as for Frequent Contacts or Starred in Android.
            if ("Favorite_8656150684447252476_6727701920173350445".equals(title)) {
                return "收藏夹";
            } else if ("Frequent Contacts".equals(title)) {
                return null;
            } else if ("System Group: My Contacts".equals(title)) {
                return null;
            } else if ("Starred in Android".equals(title)) {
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
