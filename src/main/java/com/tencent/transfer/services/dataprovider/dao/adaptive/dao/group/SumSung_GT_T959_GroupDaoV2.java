/*
 * Group access for one device model that only changes the account pair written into group values.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class SumSung_GT_T959_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SumSung_GT_T959_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Uses the same string for account_name and account_type, replacing any earlier values in
     * values.
     */
    @Override
    protected final void putDefaultValues(ContentValues values) {
        values.put("account_name", "vnd.sec.contact.phone");
        values.put("account_type", "vnd.sec.contact.phone");
    }
}
