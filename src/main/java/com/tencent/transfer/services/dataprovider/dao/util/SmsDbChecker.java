package com.tencent.transfer.services.dataprovider.dao.util;

import android.content.ContentProviderClient;
import android.content.Context;

/**
 * Whether the phone has a message store (the "sms" content provider) that messages can be written
 * to; some tablets and stripped ROMs have none.
 */
public final class SmsDbChecker {

    private SmsDbChecker() {
    }

    public static boolean hasSmsDb(Context context) {
        ContentProviderClient client = null;
        try {
            client = context.getContentResolver().acquireContentProviderClient("sms");
            return client != null;
        } catch (Throwable e) {
            return false;
        } finally {
            if (client != null) {
                client.close();
            }
        }
    }
}
