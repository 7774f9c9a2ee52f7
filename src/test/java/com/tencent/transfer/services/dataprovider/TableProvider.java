package com.tencent.transfer.services.dataprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * Test stand-in for a phone's content provider (SMS, call log, contacts, calendar), which
 * Robolectric does not have: one in-memory SQLite table per first path segment ("sms" when the
 * uri has no path), and a trailing number selects that row's _id.
 */
public abstract class TableProvider extends ContentProvider {

    private SQLiteDatabase db;

    /** CREATE TABLE statements. */
    protected abstract String[] schema();

    /** Table of a uri without path. */
    protected String rootTable() {
        return "sms";
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String sql : schema()) {
            db.execSQL(sql);
        }
        return true;
    }

    private String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.isEmpty() || isId(segments.get(0)) ? rootTable() : segments.get(0);
    }

    private static boolean isId(String segment) {
        return segment.matches("-?\\d+");
    }

    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !isId(last)) {
            return selection;
        }
        String byId = "_id=" + last;
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return db.query(table(uri), projection, where(uri, selection), args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
