/*
 * Stores usage records in the SQLite table software_use_info of the file softuseinfo_log.db. Each
 * public method first opens the database lazily through openDatabase. insertRecord writes one row,
 * queryRecords reads all rows in ascending id order, and deleteRecords removes every row up to an
 * id. The manager runs inserts and deletes on its write executor and queries on its callback
 * executor.
 */
package com.tencent.transfer.usage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

final class UsageDatabase {

	public UsageDatabase(Context context) {
		this.context = context;
	}

	private final Context context;

	private SQLiteDatabase database;
	private UsageDbHelper dbHelper;

	/**
	 * Opens once and caches the handle. If getWritableDatabase throws, the file is deleted and
	 * opening is retried once, so onCreate builds a fresh table; if that fails too the field stays
	 * null and the next call tries again.
	 */
	private void openDatabase() {
		if (null == database) {
			dbHelper = new UsageDbHelper(context, "softuseinfo_log.db");
			try {
				database = dbHelper.getWritableDatabase();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (null == database) {
				try {
					if (null == dbHelper) {
						dbHelper = new UsageDbHelper(context, "softuseinfo_log.db");
					}
					try {
						UsageDbHelper.deleteDatabase(context, "softuseinfo_log.db");
					} catch (Throwable e) {
						e.printStackTrace();
					}
					database = dbHelper.getWritableDatabase();
				} catch (Throwable e) {
				    e.printStackTrace();
				}
			}

		}
	}

	public final void deleteRecords(int recordId) {
		openDatabase();
		// Deletes every row whose _id is at most recordId, e.g. recordId 42 removes ids 1 through
		// 42 and keeps 43 onward.
		database.delete("software_use_info", "_id <= ?", new String[] { Integer.toString(recordId) });
	}

	public final List<UsageRecord> queryRecords() {
		openDatabase();

		UsageRecord record;
		Cursor cursor = null;
		try {
			// Ascending _id order lets RecordsCallback take the last record's id as the highest.
			cursor = database.query("software_use_info", null, null, null, null, null, "_id ASC", null);
			// Returns null for a null cursor or any exception, but an empty list when the table
			// has no rows; the finally block closes the cursor in every case.
			if (null == cursor) {
				return null;
			}

			ArrayList<UsageRecord> records = new ArrayList<UsageRecord>();
			if (!cursor.moveToFirst()) {
				return records;
			}

			while (!cursor.isAfterLast()) {
				record = new UsageRecord();
				record.setRecordId(cursor.getInt(cursor.getColumnIndex("_id")));
				record.setNetType(cursor.getInt(cursor.getColumnIndex("net_type")));
				record.setSuccess(cursor.getInt(cursor.getColumnIndex("succ")));
				record.setLocale(cursor.getString(cursor.getColumnIndex("lc")));
				record.setTimestamp(cursor.getLong(cursor.getColumnIndex("current_time")));
				record.setCount(cursor.getInt(cursor.getColumnIndex("time")));
				record.setFailReason(cursor.getInt(cursor.getColumnIndex("fail_reason")));
				record.setProcessId(cursor.getInt(cursor.getColumnIndex("process")));
				record.setParamValues(cursor.getString(cursor.getColumnIndex("param_values")));
				record.setExtraInt(cursor.getInt(cursor.getColumnIndex("extra_int_key")));
				record.setExtraChar(cursor.getString(cursor.getColumnIndex("extra_char_key")));
				record.setFeatureId(cursor.getInt(cursor.getColumnIndex("feature_id")));
				records.add(record);
				cursor.moveToNext();
			}

			return records;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public final boolean insertRecord(UsageRecord record) {
		long rowId = -1L;
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("feature_id", Integer.valueOf(record.getFeatureId()));
		values.put("lc", record.getLocale());
		values.put("net_type", Integer.valueOf(record.getNetType()));
		values.put("succ", Integer.valueOf(record.getSuccess()));
		values.put("time", Integer.valueOf(record.getCount()));
		values.put("current_time", Long.valueOf(record.getTimestamp()));
		values.put("fail_reason", Integer.valueOf(record.getFailReason()));
		values.put("process", Long.valueOf(record.getProcessId()));
		values.put("param_values", record.getParamValues());
		values.put("extra_int_key", Integer.valueOf(record.getExtraInt()));
		values.put("extra_char_key", record.getExtraChar());
		try {
			// insert returns -1 on error, and a thrown exception leaves rowId at -1 too, so both
			// cases return false.
			rowId = database.insert("software_use_info", "_id", values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId != -1L;
	}
}
