/*
 * No overrides: uses the fixed insert account from LG_Base_ContactDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class LG_C660_ContactDaoV2 extends LG_Base_ContactDaoV2 {

	public LG_C660_ContactDaoV2(Context context) {
		super(context);
	}
}
