/*
 * Group access for one device model that keeps every SYSContactGroupDaoV2 behaviour except
 * putDefaultValues.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class MOTO_XT685_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public MOTO_XT685_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Writes empty strings, not nulls, to account_name and account_type, replacing any values
     * already in params.
     */
    @Override
    protected final void putDefaultValues(ContentValues params) {
        params.put("account_name", "");
        params.put("account_type", "");
    }

}
