/*
 * Finds a conversation's text by querying the SMS provider for message bodies in one thread,
 * newest first, and returning the first body. The thread id comes from the caller's cursor at the
 * given column index. The result is null when there is no cursor or no message.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

/**
 * ZTE N700 工具类
 */
public class ZTE_N700_UtilsDao extends UtilsDao {

    /**
     * 构造函数
     * 
     */
    public ZTE_N700_UtilsDao(Context context) {
        super(context);
    }

    private final String SMS_URI = "content://sms";

    private final String DB_COLUMN_ID = "_id";

    private final String DB_COLUMN_BODY = "body";

    private final String DB_COLUMN_THREAD_ID = "thread_id";

    private final String DEFAULT_ORDER = "date desc";

    // 取该会话中最新一条短信的内容
    @Override
    public String getConversationFromCursor(Cursor cursor, int index, ContentResolver cr,
            int startPosition) {
        String conversation = null;

        // Reads the thread id as a long and turns it into a string so it can be passed as the
        // selection argument.
        String threadId = cursor.getLong(index) + "";
        Cursor threadCursor =
                cr.query(Uri.parse(SMS_URI), new String[] {
                    DB_COLUMN_BODY
                }, DB_COLUMN_THREAD_ID + "=?", new String[] {
                    threadId
                }, DEFAULT_ORDER);
        // moveToFirst is false for a thread with no messages, so conversation stays null. The
        // cursor is closed whether or not a row was found.
        if(null != threadCursor && threadCursor.moveToFirst()) {
            conversation = threadCursor.getString(0);
        }

        if(null != threadCursor) {
            threadCursor.close();
        }

        return conversation;

    }
}
