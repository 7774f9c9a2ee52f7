/*
 * Group access for one device model that only changes putDefaultValues, writing a fixed account
 * pair and a group_visible flag.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class SE_X10i_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public SE_X10i_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * group_visible goes in as the string "1"; earlier values for all three keys are replaced.
     */
    @Override
    protected final void putDefaultValues(ContentValues params) {
        params.put("account_name", "Phone contacts");
        params.put("account_type", "com.sonyericsson.localcontacts");
        params.put("group_visible", new String("1"));
    }
}
