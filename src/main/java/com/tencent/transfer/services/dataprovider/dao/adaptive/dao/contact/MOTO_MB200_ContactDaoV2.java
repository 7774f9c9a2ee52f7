/*
 * Customises three steps of the SYSContactDaoV2 write path. A group refresh reloads all groups,
 * and birthdays are stored as shifted epoch milliseconds. Each new raw contact goes into one fixed
 * account with extra sync and flag columns.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.transfer.services.dataprovider.dao.contact.GroupInfo;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MOTO_MB200_ContactDaoV2 extends SYSContactDaoV2 {

	private final static String TAG = "MOTO_MB200_ContactDaoV2";


	public MOTO_MB200_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * Reloads every group through groupDao instead of using the inherited refresh.
	 */
	@Override
	protected void refreshGroupMap() {
		groupDao.loadAllGroups();
	}

	@Override
	protected ContentProviderOperation.Builder eventToBuilder(VcardProperty prop, ContentProviderOperation.Builder builder) {
		// Stays 0 when prop is null, its part is null, or parsing fails, so the written value is
		// then just the zone offset.
		Long dateTimeLong = 0L;
		String dateString = null;
		if (null != prop) {
			// Part index 2 of the property must hold a yyyy-MM-dd date. SimpleDateFormat parses it
			// as midnight in the default time zone.
			dateString = prop.getPart(2);
		}
		String formattype = "yyyy-MM-dd";
		DateFormat dateFormat = new SimpleDateFormat(formattype);
		Date mDate;
		try {
			mDate = null;
			if (null != dateString) {
				mDate = dateFormat.parse(dateString);
				dateTimeLong = mDate.getTime();
			}
		}
		catch (ParseException e) {
			new StringBuilder("eventToBuilder():").append(e.toString());
		}
		// 这个函数是为了针对moto：生日按本地时区偏移后写入
		String str = String.valueOf(dateTimeLong + TimeZone.getDefault().getRawOffset());

		// The event type is always birthday, and the start date is written as a millisecond string
		// rather than date text.
		builder.withValue(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE).withValue(Event.TYPE, Event.TYPE_BIRTHDAY).withValue(Event.START_DATE, str);

		return builder;
	}

	// 写入 moto blur 的未连接账户
	@Override
	protected ContentProviderOperation addDefault(ContactEntity pcContact, GroupInfo groupInfo) {
		// Builds one raw-contact insert with fixed account values. It writes groupInfo.accountType
		// into the ringtone column and stars the contact only when groupId is 1. groupInfo must
		// not be null.
		ContentProviderOperation insert = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_NAME, "Contacts").withValue(RawContacts.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT").
				withValue(RawContacts.SYNC1, 0).withValue(RawContacts.SYNC3, "blur").withValue(RawContacts.CUSTOM_RINGTONE, groupInfo.accountType).
				withValue(RawContacts.DIRTY, "1").withValue(RawContacts.STARRED, groupInfo.groupId == 1 ? "1" : "0").build();

		return insert;
	}
}
