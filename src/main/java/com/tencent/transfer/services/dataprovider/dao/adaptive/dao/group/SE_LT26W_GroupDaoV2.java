/*
 * Group access for one device model that writes a fixed account pair, translates three English
 * group titles, and filters which groups bindMember records into the caller's list and
 * account-keyed map.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

import java.util.List;
import java.util.Map;

public class SE_LT26W_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SE_LT26W_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Both account keys are replaced on every call.
     */
    @Override
    protected final void putDefaultValues(ContentValues params) {
        params.put("account_name", "Phone contacts");
        params.put("account_type", "com.sonyericsson.localcontacts");
    }

    /**
     * Exact, case-sensitive matches only; every other title, null included, comes back unchanged.
     */
    @Override
    protected final String normalizeTitle(String title) {
        String result = title;

        if ("Colleagues".equals(title)) {
            result = "同事";
        } else if ("Friends".equals(title)) {
            result = "好友";
        } else if ("Family".equals(title)) {
            result = "家人";
        }

        return result;
    }

    /**
     * contactId becomes the group name. Null and the two listed titles are skipped without
     * touching either collection. The null test runs first so equals is never called on null, and
     * accountInfo must be non-null on the add path. A repeated account id replaces the earlier map
     * entry while the list keeps both groups.
     */
    @Override
    protected final void bindMember(List<ContactGroup> contactGroups,
            Map<Integer, ContactGroup> contactGroupMap, ContactGroup contactGroup,
            AccountInfo accountInfo, String contactId) {
        if (contactId != null && !contactId.equals("My Contacts")
                && !contactId.equals("Starred in Android")) {
            contactGroup.setGroupName(contactId);
            contactGroups.add(contactGroup);
            contactGroupMap.put(accountInfo.getAccountId(), contactGroup);
        }
    }
}
