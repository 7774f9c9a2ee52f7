/*
 * Contact DAO variant with empty photo overrides: queryPhotoToList adds nothing to the list, and
 * addPhotoDefault writes nothing. Contacts therefore move without pictures, while all other
 * behaviour comes from SYSContactDaoV1.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.net.Uri;

import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV1;

import java.util.ArrayList;

/**
 * 三星i7500
 * 
 * 不添加图片
 *
 */
public class SumSung_I7500_ContactDaoV1 extends SYSContactDaoV1 {
	
	public SumSung_I7500_ContactDaoV1(Context ontext) {
		super(ontext);
	}
	
	@Override
	protected void queryPhotoToList(ArrayList<VcardProperty> list, String id) {
	}
	
	@Override
	protected void addPhotoDefault(Uri face, VcardProperty cd) {
	}
	
}
