/*
 * Group access for one device model that only changes the account pair written into group values.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class SE_E16I_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SE_E16I_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Uses the same string for account_name and account_type, overwriting any values already
     * present in params.
     */
    @Override
    protected final void putDefaultValues(ContentValues params) {
        params.put("account_name", "vnd.sec.contact.phone");
        params.put("account_type", "vnd.sec.contact.phone");
    }
}
