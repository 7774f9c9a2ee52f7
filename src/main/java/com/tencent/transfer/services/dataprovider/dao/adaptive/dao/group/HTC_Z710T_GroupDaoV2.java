/*
 * Overrides only normalizeTitle, which translates five fixed titles into Chinese names: three
 * system titles, the frequent-contacts title and one long fixed identifier string. Any other
 * title, null included, is returned as given.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

/**
 * HTC Z710T
 * 
 * 组标题由英文转为中文
 * 
 */
public class HTC_Z710T_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_Z710T_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * title转码 
     * @param title
     *             title英文
     * @return 
     *       标题中文
     */
    @Override
    protected final String normalizeTitle(String title) {

        // Comparison is exact because the literal is the receiver of equals. For example, "System
        // Group: Family" is renamed, while "system group: family" is returned untouched.
        if ("System Group: Friends".equals(title)) {
            return "好友";
        } else if ("System Group: Family".equals(title)) {
            return "家人";
        } else if ("System Group: Coworkers".equals(title)) {
            return "同事";
        } else if ("Frequent Contacts".equals(title)) {
            return "经常联系";
        } else if ("Favorite_8656150684447252476_6727701920173350445".equals(title)) {
            return "收藏夹";
        } else {
            return title;
        }
    }

}
