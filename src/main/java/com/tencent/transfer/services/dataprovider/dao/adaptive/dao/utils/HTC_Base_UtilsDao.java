/*
 * Shared base for the HTC variants. It extends the SIM-from-database helper and replaces the SMS
 * threads query.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * HTC 工具类
 */
public class HTC_Base_UtilsDao extends GetSIMFromDb_UtilsDao {

    /**
     * 构造函数
     * 
     */
    public HTC_Base_UtilsDao(Context context) {
        super(context);
    }

    // 通过投影注入的方式直接查询threads表
    @Override
    public Cursor getSMSThreads(ContentResolver cr, Uri uri, final String order) {
        // The uri argument is ignored. The single projection entry makes the select read every
        // column of threads, and the trailing "--" turns the rest of the generated SQL into a
        // comment.
        Cursor cursor =
                cr.query(Uri.parse("content://sms"), new String[] {
                    "* from threads--"
                }, null, null, order);
        return cursor;
    }

}
