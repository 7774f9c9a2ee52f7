/*
 * Maps three localized default group names to the platform's "System Group: ..." titles. Any other
 * name, including null, comes back unchanged, because equals is called on the literal.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class HTC_Desire_S_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_Desire_S_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected String getDraultGroupNames(String name) {
        if ("好友".equals(name)) {
            name = "System Group: Friends";
        } else if ("家人".equals(name)) {
            name = "System Group: Family";
        } else if ("同事".equals(name)) {
            name = "System Group: Coworkers";
        }

        return name;
    }

}
