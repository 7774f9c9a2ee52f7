/*
 * Hides the plain My Contacts title by returning null for it; every other title, including the
 * prefixed System Group: My Contacts, is returned unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class HTC_G14_ROM_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_G14_ROM_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final String normalizeTitle(String title) {
        if ("My Contacts".equals(title)) {
            return null;
        }
        return title;
    }

}
