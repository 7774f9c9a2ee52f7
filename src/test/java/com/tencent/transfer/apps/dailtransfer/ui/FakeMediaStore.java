/*
 * A ContentProvider that the tests register under the media store authority. Every query ignores
 * its uri, projection, selection and order and returns a cursor with DATA and _ID columns, one row
 * for each entry of the static rows array with its index as the id. Nothing can be written. rows
 * is static and outlives a single test in the same JVM, so each test assigns it before registering
 * the provider.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/** The media store for the media and photo-clean pages: every query answers with the paths in rows. */
public final class FakeMediaStore extends ContentProvider {
    /**
     * Read afresh at every query; starts empty, so a query before any assignment yields no rows.
     */
    public static String[] rows = new String[0];

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The column set and order are fixed whatever projection the caller asks for.
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID});
        for (int i = 0; i < rows.length; i++) {
            cursor.addRow(new Object[] {rows[i], i});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert gives no uri, and delete and update below report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    /** Writes a file of the given size and gives its path. */
    public static String file(File dir, String name, int size) throws Exception {
        // Writes size zero bytes to dir/name, truncating any existing file, so the file's length
        // on disk is exactly size.
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f.getPath();
    }
}
