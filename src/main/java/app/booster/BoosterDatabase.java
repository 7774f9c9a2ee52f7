package app.booster;

import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps that woke this one since it started (BoosterManager.start clears them), for
 * BoosterProvider: each record has the columns "type", "value" (the waking app's package) and
 * "time" (milliseconds).
 */
public final class BoosterDatabase {

    static final String[] COLUMNS = {"type", "value", "time"};

    private static final BoosterDatabase instance = new BoosterDatabase();

    private final List<Object[]> records = new ArrayList<Object[]>();

    private BoosterDatabase() {
    }

    public static BoosterDatabase getInstance() {
        return instance;
    }

    public synchronized void addRecord(String type, String value, long time) {
        records.add(new Object[] {type, value, time});
    }

    public synchronized void clearRecords() {
        records.clear();
    }

    /**
     * The records, newest last, with the columns in projection (all when null). selection may
     * be "column=?" with its value in selectionArgs[0]; sortOrder is not supported.
     */
    public synchronized Cursor queryRecords(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        int[] index = new int[columns.length];
        for (int i = 0; i < columns.length; i++) {
            index[i] = indexOf(columns[i]);
        }
        int where = -1;
        if (selection != null && selection.endsWith("=?") && selectionArgs != null && selectionArgs.length > 0) {
            where = indexOf(selection.substring(0, selection.length() - 2).trim());
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] record : records) {
            if (where >= 0 && !String.valueOf(record[where]).equals(selectionArgs[0])) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = index[i] < 0 ? null : record[index[i]];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static int indexOf(String column) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equals(column)) {
                return i;
            }
        }
        return -1;
    }
}
