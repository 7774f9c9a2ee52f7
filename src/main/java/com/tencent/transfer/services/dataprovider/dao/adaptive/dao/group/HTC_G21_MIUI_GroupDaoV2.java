/*
 * Keeps the parent's deleted-row query and account defaults, and adds only a bind step that
 * filters groups by name.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;

import java.util.List;
import java.util.Map;

public class HTC_G21_MIUI_GroupDaoV2 extends Base_GrouptDaoV2 {

    public HTC_G21_MIUI_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void bindMember(List<ContactGroup> result,
            Map<Integer, ContactGroup> groupsMap, ContactGroup group, AccountInfo account,
            String groupName) {
        // Skips null, My Contacts and Starred in Android. No title remapping happens in this
        // class, so only exact matches of the name as passed are filtered.
        if (groupName != null && !groupName.equals("My Contacts")
                && !groupName.equals("Starred in Android")) {
            group.setGroupName(groupName);
            result.add(group);
            groupsMap.put(account.getAccountId(), group);
        }
    }
}
