/*
 * Treats every raw contact outside the account named SIM0 as a phone contact, and tags newly
 * inserted contacts with a fixed phone account name and type. Because that tag differs from SIM0,
 * contacts written through insertBatchIdsDefault are picked up by later getAllEntityIdDefault and
 * queryNumberDefault reads. Both reads fall back to the superclass when the filtered query finds
 * nothing, and the id read reloads groups afterwards.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

/**
 * 对应 规格ZTE_U795 联系人实现
 *
 *
 */
public class ZTE_U795_ContactDaoV2 extends SYSContactDaoV2 {

    public ZTE_U795_ContactDaoV2(Context context) {
        super(context);
    }


    /**
     * Sets the account name and type on the builder handed in and returns that same builder chain.
     * The caller can keep adding values before building the insert operation.
     */
    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "Phone")
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "Local Phone Account");

    }


    /**
     * With account_name <> ?, rows whose account_name is NULL are excluded too, since the
     * comparison is never true for NULL. For example, rows with accounts SIM0, Phone and NULL
     * yield only the Phone row's id. An empty result defers to the superclass, and a thrown error
     * keeps the ids already appended.
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> idList) {
        Cursor cursor = null;
        try {
            cursor =
                    contentResolver
                    .query(ContactsContract.RawContacts.CONTENT_URI,
                            new String[] {
                        "_id"
                    },
                            "deleted = 0 AND account_name <> ? ",
                            new String[] {
                        "SIM0"
                    },
                            null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    idList.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(idList);
            }

            // Runs only after a complete id pass, whichever branch supplied the ids. An exception
            // above skips it.
            groupDao.loadAllGroups();

        } catch (Throwable t) {
            new StringBuilder()
            .append("getAllEntityId Throwable ")
            .append(t.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor =
                    contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                            new String[] {
                        "_id"
                    },
                            "deleted = 0 AND "
                            + "account_name <> ? ",
                            new String[] {
                        "SIM0"
                    },
                            null);
        } catch (Throwable t) {
            new StringBuilder()
            .append("queryNumber Throwable ")
            .append(t.getMessage());
            cursor = null;
        }
        // Returns the open cursor on its first row. An empty cursor is closed, and the superclass
        // query is used instead.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;

        } else {
            if (cursor != null) {
                cursor.close();
            }

        }
        return super.queryNumberDefault();
    }

}
