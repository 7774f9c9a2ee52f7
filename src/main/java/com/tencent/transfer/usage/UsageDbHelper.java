/*
 * SQLiteOpenHelper at schema version 1 for the usage table. onCreate makes software_use_info with
 * an autoincrement _id, so ids only grow and deleting up to the highest uploaded id never removes
 * rows inserted later. An error in onCreate is caught and not rethrown, and onUpgrade does
 * nothing.
 */
package com.tencent.transfer.usage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class UsageDbHelper extends SQLiteOpenHelper {

	public UsageDbHelper(Context context, String databaseName) {
		super(context, databaseName, null, 1);
	}

	public static boolean deleteDatabase(Context context, String databaseName) {
		return context.deleteDatabase(databaseName);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		try {
			database
					.execSQL("CREATE TABLE IF NOT EXISTS software_use_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,feature_id INTEGER,net_type INTEGER,succ INTEGER,lc VARCHAR(50),time INTEGER,current_time LONG,fail_reason INTEGER,process INTEGER,param_values VARCHAR(5000),extra_int_key INTEGER,extra_char_key VARCHAR(128))");
		} catch (Exception e) {
			new StringBuilder("onCreate(), ").append(e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

}
