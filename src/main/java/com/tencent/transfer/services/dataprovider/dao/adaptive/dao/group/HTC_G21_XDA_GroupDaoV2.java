/*
 * Adds a fixed account name and type for new group values to the parent's deleted-row query, and
 * filters groups by name when they are bound, without remapping any title.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;

import java.util.List;
import java.util.Map;

public class HTC_G21_XDA_GroupDaoV2 extends Base_GrouptDaoV2 {

    public HTC_G21_XDA_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", "pcsc");
        values.put("account_type", "com.htc.android.pcsc");
    }

    @Override
    protected final void bindMember(List<ContactGroup> result,
            Map<Integer, ContactGroup> groupsMap, ContactGroup group, AccountInfo account,
            String groupName) {
        // The three steps run only together: the group is named, appended to the result list and
        // keyed by its account id in the map. A skipped group touches neither collection.
        if (groupName != null && !groupName.equals("My Contacts")
                && !groupName.equals("Starred in Android")) {
            group.setGroupName(groupName);
            result.add(group);
            groupsMap.put(account.getAccountId(), group);
        }
    }

}
