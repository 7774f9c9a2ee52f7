package com.tencent.ep.booster;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.booster.BoosterDatabase;
import app.booster.BoosterHelper;

public class BoosterProvider extends ContentProvider{

	private static final String COL_TYPE = "type";
	private static final String COL_VALUE = "value";

	private static final int BOOSTER = 1;
	private static final int IS_ALIVE = 2;

	private static UriMatcher sMatcher;
	static {
		sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	}

	@Override
	public boolean onCreate() {
		sMatcher.addURI(getContext().getPackageName() + ".kc_bst_prvd", "booster", BOOSTER);
		sMatcher.addURI(getContext().getPackageName() + ".kc_bst_prvd", "alive", IS_ALIVE);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor ret = null;
		switch (sMatcher.match(uri)) {
			case BOOSTER: {
				ret = BoosterDatabase.getInstance().queryRecords(projection, selection, selectionArgs, sortOrder);
			}
			break;
			case IS_ALIVE: {
				MatrixCursor cursor = new MatrixCursor(new String[] {COL_TYPE, COL_VALUE});
				String type = "2";
				String value = BoosterHelper.getConfig("alive", Boolean.class, false) ? "1" : "0";
				cursor.addRow(new String[] {type, value});
				ret = cursor;
			}
			break;
			default:
				break;
		}
		return ret;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
