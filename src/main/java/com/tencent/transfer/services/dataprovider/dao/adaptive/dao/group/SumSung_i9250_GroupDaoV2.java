package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;
import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;

import java.util.List;
import java.util.Map;

/**
 * Restricts member binding for this handset so unnamed groups and the My Contacts and Starred in
 * Android groups never reach the result list or map.
 */
public class SumSung_i9250_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SumSung_i9250_GroupDaoV2(Context context) {
        super(context);
    }


    @Override
    protected final void bindMember(
            List<ContactGroup> retList,
            Map<Integer, ContactGroup> groupMap,
            ContactGroup group,
            AccountInfo account,
            String groupName) {
        // Rejected names return without side effects, leaving the list and the map unchanged.
        if (groupName != null && !(groupName.equals("My Contacts")
                || groupName.equals("Starred in Android")) ) {
            group.setGroupName(groupName);
            retList.add(group);
            // A non-null account is needed here; a second accepted group with the same account id
            // overwrites the map entry.
            groupMap.put(account.getAccountId(), group);
        }
    }
}
