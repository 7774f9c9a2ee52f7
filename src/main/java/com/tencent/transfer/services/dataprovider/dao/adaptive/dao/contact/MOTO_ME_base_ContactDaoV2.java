/*
 * Base contact DAO for ME models; MOTO_ME501 and MOTO_ME722 extend it. Birthdays become
 * epoch-millisecond strings, and new raw contacts go into a fixed account with SYNC1 and SYNC3
 * set. Either "AllBlurContacts" or "简明地址簿" marks the default group as present. getDefaultGroupId
 * looks up "AllBlurContacts" through groupDao, and default-group operations are delegated to
 * handleOperationsFromCategory.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class MOTO_ME_base_ContactDaoV2 extends SYSContactDaoV2 {

    private static final String TAG = "MOTO_ME_base_ContactDaoV2";

    public MOTO_ME_base_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Builder eventToBuilder(VcardProperty property, Builder builder) {
        String date = null;
        if (property != null) {
            // Part 2 holds the date text. With a null property or null part, nothing is parsed and
            // dateTime stays 0.
            date = property.getPart(2);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long dateTime = 0;
        try {
            if (date != null) {
                dateTime = sdf.parse(date).getTime();
            }
        } catch (ParseException e) {
            // an unparsable date leaves the time at 0
        }

        // In a fixed UTC-5 zone, "1990-06-15" parses to 645426000000 (local midnight). Adding the
        // raw offset of -18000000 gives 645408000000, which is UTC midnight of that date. A failed
        // parse stores just the offset, "-18000000".
        String birthday = String.valueOf(dateTime
                + (long) TimeZone.getDefault().getRawOffset());
        return builder
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Event.TYPE,
                        ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)
                .withValue(ContactsContract.CommonDataKinds.Event.START_DATE, birthday);
    }

    @Override
    protected Builder insertBatchIdsDefault(Builder builder) {
        // SYNC1 = 0 and SYNC3 = "blur" are set on every raw contact built here, together with the
        // account name and type.
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Contacts")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT")
                .withValue(RawContacts.SYNC1, 0).withValue(RawContacts.SYNC3, "blur");
    }

    @Override
    protected void hasDrfaultGroupDefault(ArrayList<ContentProviderOperation> oplist,
            int roawContactId, int size) {
        // Passes the operation list, raw contact id and size through unchanged to
        // handleOperationsFromCategory.
        handleOperationsFromCategory(oplist, roawContactId, size);
    }

    @Override
    protected void isHasDefaultGroup(String groupName) {
        // The literal is the receiver of equals, so a null groupName just fails the test. The flag
        // is only ever set to true here and is never reset.
        if ("AllBlurContacts".equals(groupName)
                || "简明地址簿".equals(groupName)) {
            hasDefaultGroup = true;
        }
    }

    @Override
    protected int getDefaultGroupId() {
        // Subclasses can swap the name; MOTO_ME722_ContactDaoV2 looks up "简明地址簿" instead.
        return groupDao.getGroupId("AllBlurContacts");
    }
}
