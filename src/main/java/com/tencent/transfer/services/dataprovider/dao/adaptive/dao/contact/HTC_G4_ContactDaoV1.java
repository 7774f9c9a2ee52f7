/*
 * Contact DAO variant that keeps all behaviour of SYSContactDaoV1 except the default column values
 * for added contacts. Both the plain add path and the group-id add path put extra_group = 2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1;

/**
 * 描述： HTC G4手机容联系人dao辅助类 V1版本
 */
public class HTC_G4_ContactDaoV1 extends SYSContactDaoV1 {

	public HTC_G4_ContactDaoV1(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1#addUserDefaultValuesDefault()
	 */
	@Override
	protected void addUserDefaultValuesDefault() {
		values.put("extra_group", 2);
	}
	
	@Override
	protected void addUserByGroupIdsDefault() {
		// The group-id path reuses the same single extra_group value instead of the parent's
		// handling.
		addUserDefaultValuesDefault();
	}

	

}
