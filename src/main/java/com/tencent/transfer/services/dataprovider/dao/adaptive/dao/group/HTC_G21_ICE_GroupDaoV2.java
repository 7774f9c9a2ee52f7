/*
 * Combines the parent's deleted-row query with a fixed account for new group values, Chinese
 * labels for five plain titles, and a bind step that keeps only named groups outside a two-title
 * skip list.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;

import java.util.List;
import java.util.Map;

public class HTC_G21_ICE_GroupDaoV2 extends Base_GrouptDaoV2 {

    public HTC_G21_ICE_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", "pcsc");
        values.put("account_type", "com.htc.android.pcsc");
    }

    @Override
    protected final String normalizeTitle(String title) {
        // Titles map one to one and case-sensitively: "Coworkers" yields its Chinese label, while
        // "coworkers" stays unchanged.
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
    protected final void bindMember(List<ContactGroup> result,
            Map<Integer, ContactGroup> groupsMap, ContactGroup group, AccountInfo account,
            String groupName) {
        // A group named null, My Contacts or Starred in Android is skipped entirely. Any other
        // group is named, appended to the result list and stored under its account id, where a
        // later group with the same id replaces the earlier map entry.
        if (groupName != null && !groupName.equals("My Contacts")
                && !groupName.equals("Starred in Android")) {
            group.setGroupName(groupName);
            result.add(group);
            groupsMap.put(account.getAccountId(), group);
        }
    }
}
