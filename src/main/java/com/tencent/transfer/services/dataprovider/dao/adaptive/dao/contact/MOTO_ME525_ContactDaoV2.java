/*
 * Contact DAO that extends SYSContactDaoV2 directly and makes three changes. It writes vCard
 * birthdays as epoch-millisecond strings, puts new raw contacts under a fixed account name and
 * type with SYNC1 and SYNC3 set, and reduces refreshGroupMap to groupDao.loadAllGroups(). It does
 * not get the default-group handling of MOTO_ME_base_ContactDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class MOTO_ME525_ContactDaoV2 extends SYSContactDaoV2 {

    private static final String TAG = "MOTO_ME525_ContactDaoV2";

    public MOTO_ME525_ContactDaoV2(Context context) {
        super(context);
    }
    @Override
    protected Builder eventToBuilder(VcardProperty property, Builder builder) {
        String date = null;
        if (property != null) {
            // Part 2 of the property is used as the date text. A null property leaves date null,
            // so parsing is skipped and dateTime stays 0.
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

        // The parse uses the default time zone, so adding its raw offset moves local midnight to
        // UTC midnight. In UTC+8, "2000-01-01" parses to 946656000000 and becomes 946684800000. A
        // missing or unparsable date stores only the offset, for example "28800000".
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
    protected void refreshGroupMap() {
        groupDao.loadAllGroups();
    }

    @Override
    protected Builder insertBatchIdsDefault(Builder builder) {
        // Every raw contact built here also gets SYNC1 = 0 and SYNC3 = "blur", along with the
        // account name and type.
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Contacts")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT")
                .withValue(RawContacts.SYNC1, 0).withValue(RawContacts.SYNC3, "blur");
    }
}
