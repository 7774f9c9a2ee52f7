/*
 * Declares only a constructor; the account defaults, the flag values and the non-deleted group
 * query all come from MOTO_ME_Base_GroupDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

/**
 * Motorola ME501
 * 
 * 组的ACCOUNT_NAME为"Contacts"
 * ACCOUNT_TYPE为"com.motorola.blur.contacts.UNCONNECTED_ACCOUNT"
 * should_sync=1
 * dirty=1
 * 
 */
public class MOTO_ME501_GrooupDaoV2 extends MOTO_ME_Base_GroupDaoV2 {

    public MOTO_ME501_GrooupDaoV2(Context context) {
        super(context);
    }

}
