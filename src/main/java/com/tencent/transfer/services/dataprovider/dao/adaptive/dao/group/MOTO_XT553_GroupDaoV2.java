/*
 * Overrides normalizeTitle to turn three English group titles into Chinese names; unmatched titles
 * and null pass through unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

/**
 * MOTO XT553
 * 
 * 系统组名称由英文转为中文
 * 
 */
public class MOTO_XT553_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public MOTO_XT553_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        // Only "Friends", "Family" and "Work" match, exactly and case-sensitively. For example,
        // "Co-worker" would pass through unchanged here.
        if ("Friends".equals(title)) {
            return "朋友";
        }
        else if ("Family".equals(title)) {
            return "家人";
        }
        else if ("Work".equals(title)) {
            return "同事";
        }
        else {
            return title;
        }
    }
}
