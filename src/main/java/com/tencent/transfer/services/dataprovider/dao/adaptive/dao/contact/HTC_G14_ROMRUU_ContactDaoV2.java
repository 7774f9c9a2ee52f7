/*
 * Treats four group names as built-in defaults. When isHasDefaultGroup sees one of them it sets
 * hasDefaultGroup to true, and it never resets the flag to false, so one match sticks for later
 * calls.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class HTC_G14_ROMRUU_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_G14_ROMRUU_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void isHasDefaultGroup(String name) {
        if ("家人".equals(name)
                || "同事".equals(name)
                || "好友".equals(name)
                || "VIP".equals(name)) {
            hasDefaultGroup = true;
        }
    }

}
