/*
 * Adds nothing of its own: every contact operation comes unchanged from KUPAI_Base_ContactDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class KUPAI_N916_ContactDaoV2 extends KUPAI_Base_ContactDaoV2
{
	public KUPAI_N916_ContactDaoV2(Context context) {
		super(context);
	}
}
