/*
 * Overrides the account hook with an empty body, so the builder passed in is left untouched and
 * the GroupInfo is ignored.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.GroupInfo;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class MEIZU_MX_ContactDaoV2 extends SYSContactDaoV2 {
	public MEIZU_MX_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	protected void dealAccountNameType(ContentProviderOperation.Builder builder, GroupInfo groupInfo) {
		// 此机型不写入账户名称和类型
	}
}
