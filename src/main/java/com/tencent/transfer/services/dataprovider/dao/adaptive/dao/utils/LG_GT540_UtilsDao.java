package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * LG GT540 comphone exception.
 */
public class LG_GT540_UtilsDao extends GetSIMFromDb_UtilsDao {

    // sms uri
    private final String SMS_URI = "content://sms";

    public LG_GT540_UtilsDao(Context context) {
        super(context);
    }

    private final String DB_COLUMN_BODY = "body";
    private final String DB_COLUMN_THREAD_ID = "thread_id";
    private final String DEFAULT_ORDER = "date desc";

    @Override
    public String getConversationFromCursor(Cursor conv, int threadIdPostion, ContentResolver resolver, int typePostion) {
        // Only the thread id column of the passed cursor is read, so that cursor must already sit
        // on a row.
        long threadId = conv.getLong(threadIdPostion);
        // The thread id is bound as a selection argument. Ordering by "date desc" puts the latest
        // message first, so moving to the first row reads it.
        Cursor cursor = resolver.query(Uri.parse(SMS_URI), new String[] { DB_COLUMN_BODY }, DB_COLUMN_THREAD_ID + "="
                + "?", new String[] { String.valueOf(threadId) }, DEFAULT_ORDER);
        // Stays null if the query returns no cursor or the thread has no messages.
        String body = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                body = cursor.getString(0);
            }
        }
        // The cursor is closed after reading, whether or not a body was found.
        if (cursor != null) {
            cursor.close();
        }
        return body;
    }
}
