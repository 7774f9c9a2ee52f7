/*
 * Adapts system contact access for a device that refreshes groups by reloading all of them and
 * keeps birthdays in a vendor row type. Each birthday event becomes a data row with the vendor
 * mimetype, the birthday event type and a start date whose hyphens are removed.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;

import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class HW_U8110_ContactDaoV2 extends SYSContactDaoV2 {

    public HW_U8110_ContactDaoV2(Context mContext) {
        super(mContext);
    }
    
    /**
     * This reloads every group through groupDao instead of running the base class's refresh.
     */
    @Override
    protected void refreshGroupMap() {
        groupDao.loadAllGroups();
    }
    
    @Override
    protected ContentProviderOperation.Builder eventToBuilder(VcardProperty event, ContentProviderOperation.Builder builder) {
        // the birthday is stored without the '-' separators under a vendor mimetype
        String date = event != null ? event.getPart(2) : null;
        // The date string is split on "-" and the pieces are joined again. For example,
        // "1990-05-17" becomes "19900517", and a date without hyphens passes through as it is.
        String[] splits = date != null ? date.split("-") : null;
        // This stays empty when the event or its part 2 is null, so START_DATE is then written as
        // an empty string.
        String meg = "";
        if (splits != null) {
            for (String split : splits) {
                meg += split;
            }
        }
        return builder.withValue(ContactsContract.Data.MIMETYPE,
                "vnd.android.huawei.cursor.item/google_extension")
            .withValue(Event.TYPE, Event.TYPE_BIRTHDAY)
            .withValue(Event.START_DATE, meg);
    
    }

}
