/*
 * MOTO_XT_Base_ContactDaoV2 variant whose insertBatchIdsDefault sets both the account name and
 * account type to null on the builder. The raw contact it builds therefore carries no account.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class MOTO_XT536_ContactDaoV2 extends MOTO_XT_Base_ContactDaoV2 {

    public MOTO_XT536_ContactDaoV2(Context context) {
        super(context);
    }

    protected Builder insertBatchIdsDefault(Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, null)
                    .withValue(RawContacts.ACCOUNT_TYPE, null);
    }
}
