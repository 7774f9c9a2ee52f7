/*
 * Takes all behaviour, including the fixed insert account, from LG_Base_ContactDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class LG_P355_ContactDaoV2 extends LG_Base_ContactDaoV2 {

	public LG_P355_ContactDaoV2(Context context) {
		super(context);
	}
}
