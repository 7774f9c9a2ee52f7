/*
 * Reads and writes calendar events through the CalendarContract events provider from
 * ICE_CREAM_SANDWICH on, sharing the static events URI and column-index fields of its base class.
 * Reads go through getNormalCursor or queryData, which filter on deleted=0 and retry with
 * visible=1 when the first query throws or returns null. getKeyFieldsMd5, getAllEntityId and
 * queryNumber walk or count that cursor, and queryBatch loads reminders before handing a queryData
 * cursor to doReadCalendars. getContentValues maps vCard-style properties to event columns,
 * returns alarm text through the caller's builder and assigns the first loaded calendar id.
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.tencent.transfer.services.dataprovider.dao.util.DaoUtil;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.wscl.common.util.Md5Util;

import java.util.ArrayList;
import java.util.List;

public class SYSCalendarNewDaoV4Up extends SYSCalendarNewDao {
	/**
	 * CalendarContract exists from API 14, hence the target level. Each construction resets the
	 * shared URI to the platform events URI before resolving, so the resolver starts from that
	 * value rather than one left by an earlier instance, and its result is stored as returned.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected SYSCalendarNewDaoV4Up(Context context) {
		super(context);

		calanderEventURI = CalendarContract.Events.CONTENT_URI;
		CalendarUriResolver resolver = new CalendarUriResolver(context,
				mContentResolver);
		calanderEventURI = resolver.resolveCalendarUri(calanderEventURI);
	}

	/**
	 * Hashes, per row, the formatted start time, duration and title concatenated as UTF-8, so
	 * equal fields give equal MD5 strings; a null field is appended as "null". An exception ends
	 * the loop and the hashes gathered so far are returned.
	 */
	@Override
	public List<String> getKeyFieldsMd5() {
		List<String> keysList = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = getNormalCursor(new String[] { "dtstart", "duration",
					"title" }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index_dstart = cursor.getColumnIndex("dtstart");
				int index_duration = cursor.getColumnIndex("duration");
				int index_title = cursor.getColumnIndex("title");
				StringBuilder kfBuilder = new StringBuilder();

				do {
					// Cleared per row so each hash covers only its own event.
					kfBuilder.delete(0, kfBuilder.length());
					long dtstart = cursor.getLong(index_dstart);
					String duration = cursor.getString(index_duration);
					String title = cursor.getString(index_title);

					kfBuilder.append(DaoUtil.formatTime(dtstart));
					kfBuilder.append(duration);
					kfBuilder.append(title);

					String kfMd5 = kfBuilder.toString();
					kfMd5 = Md5Util.getMd5String(kfMd5.getBytes("UTF-8"));
					if (kfMd5 != null) {
						keysList.add(kfMd5);
					}
				} while (cursor.moveToNext());
			}

		} catch (IllegalArgumentException e) {
			new StringBuilder("getKeyFieldsMd5  IllegalArgumentException  ")
					.append(e.getMessage());
		} catch (Throwable t) {
			new StringBuilder("getKeyFieldsMd5 Throwable ").append(t.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return keysList;
	}

	/**
	 * Collects each row's _id as a string from column 0, the only projected column; a null cursor
	 * gives an empty list and an exception a partial one.
	 */
	@Override
	public List<String> getAllEntityId(List<String> removeIdList,
			boolean fullRomSpace) {
		Cursor cursor = null;
		List<String> leaveIDlist = new ArrayList<String>();
		try {
			cursor = this.getNormalCursor(
					new String[] { "_id" }, null, null, null);
			if (null != cursor) {
				int count = cursor.getCount();
				for (int i = 0; i < count; i++) {
					cursor.moveToPosition(i);
					String id = String.valueOf(cursor.getLong(0));
					leaveIDlist.add(id);
				}
			}
		} catch (IllegalArgumentException e) {
			new StringBuilder("getAllEntityId  IllegalArgumentException  ")
					.append(e.getMessage());
		} catch (Throwable t) {
			new StringBuilder("getAllEntityId Throwable ").append(t.getMessage());
		} finally {
			if (null != cursor)
				cursor.close();
		}
		new StringBuilder("getAllEntityId leave size = ").append(leaveIDlist.size());
		return leaveIDlist;
	}

	/**
	 * Loads reminders first so doReadCalendars can attach them; queryData's first argument is the
	 * sort order, giving _id order. The cursor is closed right after reading, and null is returned
	 * if the query or reading throws or doReadCalendars gives null.
	 */
	@Override
	public ContactEntity[] queryBatch(String[] idunits) {
		if (!mCalendarReminder.isLoaded()) {
			mCalendarReminder.load();
		}
		Cursor cursor = null;
		List entitys = null;
		try {
			cursor = queryData("_id", idunits);
			entitys = doReadCalendars(cursor, mCalendarReminder);
		} catch (Throwable t) {
			new StringBuilder("query batch t=").append(t.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return entitys != null ? (ContactEntity[]) entitys.toArray(new ContactEntity[0]) : null;
	}

	/**
	 * connectUnit is passed to query as the sort order. For an id selection S the first query is
	 * "S and deleted=?" with "0"; if it throws or returns null, the retry uses "S and visible=?"
	 * with "1". The cursor, possibly null, is closed by the caller.
	 */
	@Override
	protected Cursor queryData(String connectUnit, String[] value) {
		String selection = null;
		selection = getSelectionStrings("_id", value);
		if (selection == null) {
			selection = "";
		} else {
			selection += " and ";
		}
		Cursor cursor = null;

		try {
			cursor = mContentResolver.query(calanderEventURI, null,
					selection + "deleted=?",
					new String[] { "0" }, connectUnit);
		} catch (Exception e) {
			new StringBuilder("queryData()").append(e.getCause());
		}

		if (cursor == null) {
			try {
				cursor = mContentResolver.query(calanderEventURI, null,
						selection + "visible=?",
						new String[] { "1" }, connectUnit);
			} catch (Exception e) {
				new StringBuilder("queryData()").append(e.getCause());
			}
		}
		return cursor;
	}

	/**
	 * Row count of the same filtered cursor getAllEntityId walks, or 0 on a null cursor or any
	 * throwable; nulling the cursor after the close in catch keeps finally from closing it again.
	 */
	@Override
	public int queryNumber() {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = getNormalCursor(new String[] { "_id" }, null, null, null);
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Throwable t) {
			new StringBuilder("queryNumber Throwable=").append(t.toString());
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}
	
	/**
	 * Caches the twelve column indexes once; if any is -1 it returns before setting the flag, so
	 * the lookup repeats for the next cursor while the fields keep the values found.
	 */
	@Override
	protected void mapColumnIndex(Cursor cursor) {
		if (columnIndexMapped) {
			return;
		}
		index_id = cursor.getColumnIndex("_id");
		index_title = cursor.getColumnIndex("title");
		index_event_location = cursor.getColumnIndex("eventLocation");
		index_desc = cursor.getColumnIndex("description");
		index_event_status = cursor.getColumnIndex("eventStatus");
		index_dtstart = cursor.getColumnIndex("dtstart");
		index_dtend = cursor.getColumnIndex("dtend");
		index_eventtimezone = cursor.getColumnIndex("eventTimezone");
		index_duration = cursor.getColumnIndex("duration");
		index_allday = cursor.getColumnIndex("allDay");
		index_hasalarm = cursor.getColumnIndex("hasAlarm");
		index_rrule = cursor.getColumnIndex("rrule");
		
		if (index_id < 0 ||
				index_title < 0 ||
				index_event_location < 0 ||
				index_desc < 0 ||
				index_event_status < 0 ||
				index_dtstart < 0 ||
				index_dtend < 0 ||
				index_eventtimezone < 0 ||
				index_duration < 0 ||
				index_allday < 0 ||
				index_hasalarm < 0 ||
				index_rrule < 0) {
			return;
		}
		
		columnIndexMapped = true;
	}

	/**
	 * Maps each property with a non-empty value by its name in part 0 and value in part 2; a null
	 * or empty entity gives null. DTSTART is stored directly, so a P1D event keeps its start and
	 * duration as given.
	 */
	@Override
	protected ContentValues getContentValues(ContactEntity ict, StringBuilder alarmMail) {
		if (ict == null || (!ict.moveToFirst())) {
			return null;
		}
		ContentValues contentValues = new ContentValues();
		String duration = "";
		// 0 marks that no DTEND was seen.
		long dtEnd = 0L;
		String rrule = "";

		while (!ict.isAfterLast()) {
			VcardProperty property = ict.getCurrentProperty();
			if (null == property) {
				ict.moveToNext();
				continue;
			}
			String value = property.getPart(2);
			if ((value == null) || (value.length() == 0)) {
				ict.moveToNext();
				continue;
			}
			String name = property.getPart(0);
			if (name.equals("SUMMARY")) {
				contentValues.put("title", value);
			} else if (name.equals("LOCATION")) {
				contentValues.put("eventLocation", value);
			} else if (name.equals("DESCRIPTION")) {
				contentValues.put("description", value);
			} else if (name.equals("STATUS")) {
				contentValues.put("eventStatus",
						Integer.valueOf(CalendarValueConverter.parseAttendeeStatus(value)));
			} else if (name.equals("DTSTART")) {
				contentValues.put("dtstart", Long.valueOf(DaoUtil.parseTime(value)));
			} else if (name.equals("DTEND")) {
				dtEnd = DaoUtil.parseTime(value);
			} else if (name.equals("DURATION")) {
				duration = value;
			} else if (name.equals("X-TIMEZONE")) {
				contentValues.put("eventTimezone", CalendarValueConverter.parseTimeZoneId(value));
			} else if (name.equals("X-ALLDAYEVENT")) {
				contentValues.put("allDay", value);
			} else if (name.equals("X-ALARM")) {
				alarmMail.append(value);
			} else if (name.equals("RRULE")) {
				rrule = value;
			}
			ict.moveToNext();
		}
		// A duration, when present, replaces dtend and is the only case where RRULE is stored;
		// without one, RRULE is dropped and dtend is written if one was seen.
		if (!duration.equals("")) {
			contentValues.put("duration", duration);
			if (!rrule.equals("")) {
				contentValues.put("rrule", rrule);
			}
		} else if (dtEnd != 0L) {
			contentValues.put("dtend", Long.valueOf(dtEnd));
		}

		// hasAlarm follows the builder's content after the loop, including text it held before the
		// call.
		if (null != alarmMail && alarmMail.toString().length() > 0) {
			contentValues.put("hasAlarm", Integer.valueOf(1));
		} else {
			contentValues.put("hasAlarm", Integer.valueOf(0));
		}

		// calendar_id is the first loaded calendar account id, left unset when there is none.
		if (!mCalendarAcc.isLoaded()) {
			mCalendarAcc.load();
		}
		List<Integer> accountList = mCalendarAcc.getIds();
		if (accountList.size() > 0) {
			contentValues.put("calendar_id", accountList.get(0));
		}
		return contentValues;
	}

	/**
	 * With no where and no selectionArgs, as every call in this class passes, the first query
	 * returns deleted=0 rows; the fourth argument is the sort order. If that throws or yields
	 * null, it retries with visible=1 and returns null when that also fails.
	 */
	@Override
	protected Cursor getNormalCursor(String[] keyname, String where,
			String[] selectionArgs, String selectionArgsSql) {
		Cursor cursor = null;
		// The caller's selection is not applied; only the deleted or visible filter is used
		String whereDelete = null;
		String[] queryArgs = null;
		String[] selection = new String[] { "0" }; // 记录未被删除
		String[] selectionVisible = new String[] { "1" };
		if (TextUtils.isEmpty(where)) {
			whereDelete = "deleted=?";
		}
		if (selectionArgs == null) {
			queryArgs = selection;
		}
		try {
			cursor = mContentResolver.query(
					calanderEventURI, keyname, whereDelete,
					queryArgs, selectionArgsSql);
		} catch (Exception e) {

		}
		if (cursor == null) {
			try {
				cursor = mContentResolver.query(
						calanderEventURI, keyname,
						"visible=?", selectionVisible,
						selectionArgsSql);
			} catch (Exception e) {
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}
		}
		return cursor;
	}
}
