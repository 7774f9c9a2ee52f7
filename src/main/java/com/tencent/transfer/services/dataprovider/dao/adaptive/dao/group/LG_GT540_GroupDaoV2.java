/*
 * Group DAO that adds a "_sync_account" value of "phone" to the group values before a group row is
 * written. All other behaviour comes from the system contact group DAO.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV1;

/**
 * 系统联系人分组，provider 少了一个字段
 */
public class LG_GT540_GroupDaoV2 extends SYSContactGroupDaoV1 {

    public LG_GT540_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * Declared final so subclasses cannot drop the extra column. The map is filled in place, and
     * the parent's version is not called.
     */
    @Override
    final protected void prepareGroupValues(ContentValues newGroupValues) {
        // GT-540 需要 _sync_account
        newGroupValues.put("_sync_account", "phone");
    }
}
