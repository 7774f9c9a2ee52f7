package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

/**
 * Forwards its Context to KUPAI_Base_ContactDaoV2 and inherits all contact handling from it.
 */
public class KUPAI_W770_ContactDaoV2 extends KUPAI_Base_ContactDaoV2 {
	public KUPAI_W770_ContactDaoV2(Context context) {
		super(context);
	}
}
