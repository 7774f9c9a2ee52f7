/*
 * Extends Base_GrouptDaoV2 and changes only normalizeTitle, which maps five English system titles
 * to Chinese names and returns any other title, null included, unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

public class HW_U8812D_GroupDaoV2 extends Base_GrouptDaoV2 {

    public HW_U8812D_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        //华为U8812D导出的系统组名称转为中文
        if ("Friends".equals(title)) {
            // Matching is exact, so "friends" or "Co-Worker" would not match and would pass
            // through as given.
            return "朋友";
        }
        else if ("Family".equals(title)) {
            return "家庭";
        }
        else if ("Co-worker".equals(title)) {
            return "同事";
        }
        else if ("Schoolmate".equals(title)) {
            return "同学";
        }
        else if ("VIP".equals(title)) {
            return "贵宾";
        }
        else {
            return title;
        }
    }
}
