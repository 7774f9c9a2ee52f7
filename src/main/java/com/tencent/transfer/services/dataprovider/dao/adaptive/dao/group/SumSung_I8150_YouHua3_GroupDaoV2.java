/*
 * Adapts the shared contact-group DAO for this handset by renaming three English system group
 * titles to Chinese labels and by filling default account and visibility columns into group rows;
 * both overrides are final.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class SumSung_I8150_YouHua3_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SumSung_I8150_YouHua3_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        String result = title;
        // Matching is exact and case-sensitive; any other title, including null, comes back
        // unchanged, since equals on a literal never throws.
        if ("System Group: Friends".equals(title)) {
            result = "朋友";
        } else if ("System Group: Family".equals(title)) {
            result = "家人";
        } else if ("System Group: Coworkers".equals(title)) {
            result = "合作者";
        }

        return result;
    }

    @Override
    protected final void putDefaultValues(ContentValues value) {
        // The same string goes into both account name and account type.
        value.put(RawContacts.ACCOUNT_NAME, "vnd.sec.contact.phone");
        value.put(RawContacts.ACCOUNT_TYPE, "vnd.sec.contact.phone");
        value.put(ContactsContract.Groups.GROUP_VISIBLE, new String("1"));
    }
}
