package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

/**
 * Base of the ZTE contact DAOs: new contacts go to the ZTE local account that ZTE_Base_GroupDaoV2
 * files groups under, and each name line passes entityToOPS before it is written.
 */
public class ZTE_Base_ContactDaoV2 extends SYSContactDaoV2 {

    public ZTE_Base_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(
            ContentProviderOperation.Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "local@ztespecial_local.com")
                .withValue(RawContacts.ACCOUNT_TYPE, "ztespecial_local.com");
    }

    /** Lets a model fix a name line before it is written; the base keeps it. */
    protected void entityToOPS(VcardProperty vcardProperty) {
    }

    @Override
    protected VcardProperty getRecordOfName(ContactEntity entity, VcardProperty property,
            VcardProperty otherProperty) {
        if (property != null) {
            entityToOPS(property);
        }
        return super.getRecordOfName(entity, property, otherProperty);
    }
}
