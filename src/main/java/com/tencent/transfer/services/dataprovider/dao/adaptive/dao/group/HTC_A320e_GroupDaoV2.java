/*
 * Adapts group handling in three ways: exact English system titles become Chinese labels, values
 * for new groups get a fixed account with sync on, and a group is kept when bound only if its name
 * is not null and not on a two-title skip list.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;
import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;

import java.util.List;
import java.util.Map;

public class HTC_A320e_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_A320e_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Matching is exact and case-sensitive, so "friends" or "Friends " pass through unchanged, and
     * a null title stays null because equals on a literal returns false.
     */
    @Override
    protected final String normalizeTitle(String title) {
        if ("Friends".equals(title)) {
            title = "好友";
        } else if ("Family".equals(title)) {
            title = "家人";
        } else if ("Coworkers".equals(title)) {
            title = "同事";
        }
        return title;
    }

    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", "pcsc");
        values.put("account_type", "com.htc.android.pcsc");
        // Sets the sync flag to 1, which turns sync on for groups built from these values.
        values.put("should_sync", 1);
    }

    @Override
    protected final void bindMember(List<ContactGroup> result,
            Map<Integer, ContactGroup> groupsMap, ContactGroup group, AccountInfo account,
            String groupName) {
        // Skips a group named null, the long Favorite_ title or Frequent Contacts. Any other group
        // is named, appended to the list and mapped by account id, so a second group with the same
        // account id replaces the map entry while both stay in the list.
        if (groupName != null
                && !groupName.equals("Favorite_8656150684447252476_6727701920173350445")
                && !groupName.equals("Frequent Contacts")) {
            group.setGroupName(groupName);
            result.add(group);
            groupsMap.put(account.getAccountId(), group);
        }
    }

}
