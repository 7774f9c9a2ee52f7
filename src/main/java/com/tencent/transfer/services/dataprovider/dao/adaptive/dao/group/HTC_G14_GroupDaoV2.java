/*
 * Only remaps group titles: exact matches of the three prefixed system titles become Chinese
 * labels, and any other title, including null, is returned unchanged. Account defaults and the
 * query stay with the parent.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HTC_G14_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_G14_GroupDaoV2(Context context) {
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
        }
        return title;
    }
}
