/*
 * Maps the three prefixed system titles and the long Favorite_ title to Chinese labels and returns
 * every other title unchanged. Account defaults and the group query are left to the parent.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HTC_G7_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_G7_GroupDaoV2(Context context) {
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
        } else if ("Favorite_8656150684447252476_6727701920173350445".equals(title)) {
            return "收藏夹";
        }
        return title;
    }
}
