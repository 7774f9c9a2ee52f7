/*
 * Adjusts two inherited contact hooks. The default add path is swapped for the one-by-one insert.
 * The phone-contact query is narrowed to non-deleted raw contacts with is_sim 0, and it falls back
 * to the superclass query when that read yields no rows or throws.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import java.util.List;

/**
 * 【V2】sumsung_GT-I5508 联系人实现
 */

public class Sumsung_GT_I5508_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
    public Sumsung_GT_I5508_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Routes the default add to the inherited addOneByOne with the same three arguments and
     * returns its result unchanged.
     */
    @Override
    protected boolean AddOneByOneDefault(List<ContactEntity> entityList, List<String> entityIdList,
            int[] errorCount) {
        return addOneByOne(entityList, entityIdList, errorCount);
    }

    @Override
    protected Cursor queryNumberDefault() {

        Cursor cursor = null;
        try {
            cursor = contentResolver
                    .query(ContactsContract.RawContacts.CONTENT_URI,
                            new String[] {
                        "_id"
                    },
                            "deleted = 0 AND is_sim = 0",
                            null,
                            null);
        } catch (Throwable t) {
            new StringBuilder()
            .append("queryNumber Throwable ")
            .append(t.getMessage());
            cursor = null;
        }

        // moveToFirst both tests for a first row and leaves the returned cursor positioned on it.
        // Closing that cursor then becomes the caller's job.
        if (cursor != null
                && cursor.moveToFirst()) {

            return cursor;

        } else {
            if (cursor != null) {
                cursor.close();
            }

        }
        return super.queryNumberDefault();
    }

}
