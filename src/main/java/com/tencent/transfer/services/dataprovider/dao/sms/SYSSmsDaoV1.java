package com.tencent.transfer.services.dataprovider.dao.sms;

import android.content.Context;
import android.database.Cursor;

/**
 * The SMS DAO of older phones, which count messages with a query of their own
 * (queryNumberDefault) instead of a selection.
 */
public class SYSSmsDaoV1 extends SYSSmsDaoV2 {

    public SYSSmsDaoV1(Context context) {
        super(context);
    }

    /** The rows that count; the caller closes the cursor. */
    protected Cursor queryNumberDefault() {
        return contentResolver.query(smsUri, new String[] {DB_COLUMN_ID}, getQueryNumberSelect(),
                null, null);
    }

    @Override
    public int queryNumber() {
        Cursor cursor = null;
        try {
            cursor = queryNumberDefault();
            return cursor == null ? 0 : cursor.getCount();
        } catch (Throwable e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
