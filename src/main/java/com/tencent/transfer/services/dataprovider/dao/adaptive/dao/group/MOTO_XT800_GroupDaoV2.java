/*
 * Group access for one device model that differs from SYSContactGroupDaoV2 only in the fixed
 * account pair it writes into group values.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class MOTO_XT800_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public MOTO_XT800_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Both keys are overwritten on every call, so any account set earlier in params is lost.
     */
    @Override
    protected final void putDefaultValues(ContentValues params) {
        params.put("account_name", "local-contacts");
        params.put("account_type", "com.local.contacts");
    }

}
