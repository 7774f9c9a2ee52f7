/*
 * Group access base whose putDefaultValues sets only group_visible. Because the method is final,
 * subclasses inherit it unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

public class Sharp_Base_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public Sharp_Base_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Stores "0" as a string and adds no account_name or account_type.
     */
    @Override
    protected final void putDefaultValues(ContentValues params) {
        params.put("group_visible", new String("0"));
    }
}
