/*
 * Contact DAO variant that changes only how the Fetion instant-message entry is written and read.
 * On write, aux_data holds predefined protocol 8 in Contacts.ContactMethods encoded form. On read,
 * ids up to 7 take their label from IMTYPE, and any larger id is labelled "FETION".
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentValues;
import android.content.Context;
import android.provider.Contacts;

import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1;

/**
 * 描述： 联想O1手机 联系人dao辅助类 V1版本
 */
public class Lenovo_O1_ContactV1 extends SYSContactDaoV1 {

	public Lenovo_O1_ContactV1(Context context) {
	    super(context);
    }
	
	/* (non-Javadoc)
     * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#fetionAddDefault(android.content.ContentValues)
     */
	@Override
	protected void fetionAddDefault(ContentValues values) {
		// Uses predefined protocol number 8, which fetionqueryDefault treats as above the IMTYPE
		// range.
		values.put("aux_data",
				Contacts.ContactMethods.encodePredefinedImProtocol(8));
	}
	
	/* (non-Javadoc)
     * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#fetionqueryDefault(int, com.tencent.transfer.services.dataprovider.dao.b.ContactData)
     */
	@Override
	protected void fetionqueryDefault(int id, VcardProperty contactData) {
		// For example, id 3 appends IMTYPE[3], while id 8 takes the else branch and appends
		// "FETION".
		if (id <= 7)
			contactData.appendPart(1, IMTYPE[id]);
		else
			contactData.appendPart(1, "FETION");
	}
}
