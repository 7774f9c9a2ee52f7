/*
 * SMS DAO whose default count query reads every message with a type above zero from the SMS URI,
 * returning all columns unsorted. Other behaviour is inherited.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.sms;

import android.content.Context;
import android.database.Cursor;

import com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDaoV1;

public class Dopod_A8188_SMSDaoV1 extends SYSSmsDaoV1 {
    public Dopod_A8188_SMSDaoV1(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {

        // The type is compared numerically against the bound "0", so rows with type 0 or lower are
        // left out.
        String selection = "type>?";
        String[] selectionArgs =  new String[]{"0"};

        return contentResolver.query(smsUri
                                   , null
                                   , selection
                                   , selectionArgs
                                   , null);
    }
}
