/*
 * Base type for the contact group store; getInstance returns the group DAO cached in DaoManager,
 * creating and registering a SYSContactGroupDaoV2 when none is stored yet.
 */
package com.tencent.transfer.services.dataprovider.dao.contact;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.DaoManager;
import com.tencent.transfer.services.dataprovider.dao.contract.EntityStore;

public abstract class SYSContactGroupDao implements EntityStore {

    public static EntityStore getInstance(Context context) {
        EntityStore instance = DaoManager.getInstance(context).getGroupDao();
        if (instance == null) {
            instance = new SYSContactGroupDaoV2(context);
            DaoManager.getInstance(context).setGroupDao(instance);
        }
        return instance;
    }
}
