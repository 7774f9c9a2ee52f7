/*
 * SMS DAO that builds draft address text from contact names when names are requested. It joins the
 * first contact name found for each address; otherwise the parent builds the text.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.sms;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;
import com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDaoV1;

import java.util.List;

public class SumSung_GT_T959_SMSV1 extends SYSSmsDaoV1 {

    public SumSung_GT_T959_SMSV1(Context context) {
        super(context);
    }

    @Override
    protected String getSmsEntityDefault_Draft(SYSContactDao contactDao, List<String> addresses,
        String body, boolean bAddrContactName) {
        // Any null input returns null before the parent is consulted.
        if (addresses == null || body == null || contactDao == null) {
            return null;
        }
        if (!bAddrContactName) {
            return super.getSmsEntityDefault_Draft(contactDao, addresses, body, bAddrContactName);
        }
        // Every name is followed by a comma, the last one included. For example, two addresses
        // resolving to A and B give "A,B,". An empty list gives "". A null lookup result is
        // appended as "null".
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < addresses.size(); i++) {
            bf.append(contactDao.lookupFirstContactNameByPhone(addresses.get(i)));
            bf.append(',');
        }
        return bf.toString();
    }
}
