/*
 * Contact DAO whose AddOneByOneDefault passes the list, ids and group ids straight to addOneByOne
 * and returns its result. All other SYSContactDaoV2 behavior is unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.List;

public class MOTO_XT701_ContactDaoV2 extends SYSContactDaoV2 {
    public MOTO_XT701_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected boolean AddOneByOneDefault(List<ContactEntity> list, List<String> ids,
            int[] groupids) {
        return addOneByOne(list, ids, groupids);
    }
}
