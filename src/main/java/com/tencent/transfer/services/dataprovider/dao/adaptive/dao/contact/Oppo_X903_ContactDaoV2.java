/*
 * Reads raw contacts of one fixed account name, falling back to the lookups of its SIM-oriented
 * parent class when that account has no rows. Listing ids also calls groupDao.loadAllGroups() once
 * the ids are collected, so group data is loaded as part of the same pass. Inserts are left to the
 * parent.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

public class Oppo_X903_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

    public Oppo_X903_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> vcardList) {

        Cursor idCursor = null;
        String rawContactId = null;
        try {
            idCursor = contentResolver.query(RawContacts.CONTENT_URI,
                new String[]{RawContacts._ID}, RawContacts.DELETED + " = 0 AND " +
                    RawContacts.ACCOUNT_NAME + " = ?",
                new String[]{"oppo",},
                null);
            if (idCursor != null && idCursor.moveToFirst()) {
                while (!idCursor.isAfterLast()) {
                    rawContactId = idCursor.getString(0);
                    vcardList.add(rawContactId);
                    idCursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(vcardList);
            }
            groupDao.loadAllGroups();
        } catch (Throwable e) {
            // ids collected so far are kept
        } finally {
            if (null != idCursor) {
                idCursor.close();
            }
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                RawContacts.CONTENT_URI,
                new String[]{RawContacts._ID,},
                RawContacts.DELETED + " = 0 AND " +
                    RawContacts.ACCOUNT_NAME + " = ?",
                new String[]{"oppo",}, null);

        } catch (Throwable e) {
            // fall back to the default query below
        }
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }
        if (null != cursor) {
            cursor.close();
        }
        return super.queryNumberDefault();
    }
}
