/*
 * Remaps the three prefixed system titles to Chinese labels. When groups are bound, it skips any
 * group whose name is null, the prefixed My Contacts title or Starred in Android.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;
import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;

import java.util.List;
import java.util.Map;

public class HTC_G7_MIUI_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_G7_MIUI_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        // Friends maps to 朋友 here, which is a different Chinese label from the 好友 the other
        // classes in this package use for the same title.
        if ("System Group: Friends".equals(title)) {
            title = "朋友";
        } else if ("System Group: Family".equals(title)) {
            title = "家人";
        } else if ("System Group: Coworkers".equals(title)) {
            title = "同事";
        }
        return title;
    }

    @Override
    protected final void bindMember(List<ContactGroup> result,
            Map<Integer, ContactGroup> groupsMap, ContactGroup group, AccountInfo account,
            String groupName) {
        // The skip list holds the prefixed System Group: My Contacts, so an unprefixed My Contacts
        // would still be kept. A kept group is named, listed and keyed by its account id.
        if (groupName != null && !groupName.equals("System Group: My Contacts")
                && !groupName.equals("Starred in Android")) {
            group.setGroupName(groupName);
            result.add(group);
            groupsMap.put(account.getAccountId(), group);
        }
    }
}
