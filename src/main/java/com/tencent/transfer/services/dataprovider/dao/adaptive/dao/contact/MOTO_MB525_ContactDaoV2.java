/*
 * Refreshes groups by reloading them all, and picks its default group by looking up a fixed group
 * name through groupDao.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class MOTO_MB525_ContactDaoV2 extends MOTO_ME_base_ContactDaoV2 {
	public MOTO_MB525_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	protected void refreshGroupMap() {
		groupDao.loadAllGroups();
	}

	/**
	 * The result is whatever groupDao returns for that name.
	 */
	@Override
	protected int getDefaultGroupId() {
		return groupDao.getGroupId("简明地址簿");
	}
}
