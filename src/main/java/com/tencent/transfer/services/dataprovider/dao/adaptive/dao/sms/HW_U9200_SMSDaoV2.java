package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.sms;

import android.content.Context;

/**
 * Inherits the base SMS selection without changes.
 */
public class HW_U9200_SMSDaoV2 extends HW_Base_SMSDaoV2 {

    public HW_U9200_SMSDaoV2(Context context) {
        super(context);
    }
}
