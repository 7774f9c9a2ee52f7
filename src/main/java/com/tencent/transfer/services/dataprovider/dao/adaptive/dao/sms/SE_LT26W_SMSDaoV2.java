package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.sms;

import android.content.Context;
import android.database.Cursor;

import com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDaoV2;

/**
 * Treats messages with delivery status 3 as special on this handset, both when checking a single
 * row and when selecting rows.
 */
public class SE_LT26W_SMSDaoV2 extends SYSSmsDaoV2 {

    public SE_LT26W_SMSDaoV2(Context context) {
        super(context);
    }

    @Override
    protected boolean hasDeliveryStatus(Cursor cursor) {
        // Missing column yields false rather than an error, so cursors without delivery_status
        // work.
        int index = cursor.getColumnIndex("delivery_status");
        if(index == -1){
            return false;
        }
        int status = cursor.getInt(index);

        // Any status other than exactly 3 counts as false.
        return status == 3;
    }

    @Override
    protected String getQueryNumberSelect(){
        // The explicit is null test keeps rows with no delivery status, which <>3 alone would
        // drop.
        return "type not in (6,5,4,3) AND address<>'go.10086.cn' AND address<>'WAPPush' AND (delivery_status<>3 or delivery_status is null)";
    }
}
