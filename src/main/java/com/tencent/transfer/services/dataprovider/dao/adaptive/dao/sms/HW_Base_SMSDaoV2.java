package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.sms;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDaoV2;

/**
 * Base for several handsets whose SMS query drops a fixed set of type values and WAPPush senders.
 */
public class HW_Base_SMSDaoV2 extends SYSSmsDaoV2 {

    public HW_Base_SMSDaoV2(Context context) {
        super(context);
    }

    @Override
    protected String getQueryNumberSelect() {
        // Under SQL three-valued logic, rows with a null address fail the <> test and are excluded
        // too.
        return "type not in (6,5,4,3) AND address<>'WAPPush'";
    }
}
