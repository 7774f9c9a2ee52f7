/*
 * Keeps only the part of a SIM card phone number that comes before its first comma.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

/**
 * 酷派w770 工具类
 */
public class Coolpad_W770_UtilsDao extends UtilsDao {

    /**
     * 构造函数
     */
    public Coolpad_W770_UtilsDao(Context context) {
        super(context);
    }

    @Override
    public String formatSimCardPhoneNumber(String phone) {
        // 只保留第一个逗号之前的号码
        if(phone != null) {
            // Example: "123,456" gives pos 3 and returns "123". A number without a comma, or a
            // null number, is returned unchanged.
            int pos = phone.indexOf(",");
            if(pos >= 0) {
                if(phone == null)
                    phone = "";
                else
                    phone = phone.substring(0,pos);
            }
        }
        return phone;
    }
}
