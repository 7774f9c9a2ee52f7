/*
 * Chooses the target calendar through the older calendar provider uris, whose column names can
 * differ between devices. A static initializer picks the authority by SDK level, and the
 * constructor may replace it through CalendarUriResolver. load() finds the account and
 * access-level columns by name. It then picks an existing calendar id the same way
 * CalendarContractAccountDao does. When the table has no rows, it inserts a new LOCAL calendar and
 * fills only the columns the table has. Results go to the inherited ids and loaded fields.
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

/**
 * <p>
 * Title: LegacyCalendarAccountDao
 * </p>
 * <p>
 * Description: calendar account dao using the legacy calendar provider uris.
 */
public final class LegacyCalendarAccountDao extends CalendarDaoBase {

    static {
        // Runs once when the class is first used and writes the static calendarUri shared with
        // CalendarContractAccountDao, replacing whatever it held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            calendarUri = android.net.Uri
                    .parse("content://com.android.calendar/calendars");
        else
            calendarUri = android.net.Uri
                    .parse("content://calendar/calendars");
    }

    public LegacyCalendarAccountDao(Context context) {
        super(context);
        // Replaces the shared static uri with the resolved one, and keeps the current uri when
        // nothing resolves.
        Uri resolvedUri = new CalendarUriResolver(context, resolver)
                .resolveCalendarUri(calendarUri);
        if (resolvedUri != null) {
            calendarUri = resolvedUri;
        }
    }

    @Override
    public final void load() {
        ids.clear();
        loaded = false;
        // A null uri or a null cursor ends the load with ids empty and loaded false.
        Cursor cursor = calendarUri == null ? null
                : resolver.query(calendarUri, null, null, null, "_id");
        if (cursor == null) {
            return;
        }
        // These defaults stay when no column name matches in the scan below.
        String accountName = "account_name";
        String accountType = "account_type";
        String accessLevelString = "";
        String[] columns = cursor.getColumnNames();
        // A column containing account but not account_type becomes the name column, and one
        // containing account_type becomes the type column; later matches overwrite earlier ones.
        // gotCount counts only these two kinds, so the loop stops early only after three such
        // columns.
        for (int i = 0, gotCount = 0; i < columns.length; i++) {
            if (columns[i].contains("account")
                    && !columns[i].contains("account_type")) {
                accountName = columns[i];
                gotCount++;
            } else if (columns[i].contains("account_type")) {
                accountType = columns[i];
                gotCount++;
            } else if (columns[i].contains("access_level")) {
                accessLevelString = columns[i];
            }
            if (gotCount >= 3) {
                break;
            }
        }

        if (cursor.moveToFirst()) {
            int id = -1;
            String strAccountType = null;
            int accessValue = -1;
            // The fallback starts at -1, so the first row is taken. If no LOCAL row has access
            // level 700 or 800, the first row's id is added.
            int oldId = -1;
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("_id"));
                strAccountType = cursor.getString(cursor
                        .getColumnIndex(accountType));
                accessValue = cursor.getInt(cursor
                        .getColumnIndex(accessLevelString));
                // A non-LOCAL row ends the scan and its id is the only one kept; the fallback
                // below applies only when every row read is LOCAL.
                if (!strAccountType.equals("LOCAL")) {
                    ids.add(id);
                    break;
                }

                if (oldId == -1) {
                    oldId = id;
                }
                if (accessValue == 700 || accessValue == 800) {
                    oldId = id;
                }
                cursor.moveToNext();
            }

            if (ids.size() == 0) {
                ids.add(oldId);
            }
            cursor.close();
        } else {
            cursor.close();
            ContentValues calendars = new ContentValues();
            Cursor tmpCursor = null;
            // The first cursor is already closed, so the table is queried again just to read its
            // column names.
            tmpCursor = resolver.query(calendarUri, null, null, null, null);
            if (tmpCursor != null) {
                String[] key = tmpCursor.getColumnNames();
                String name = null;
                String displayName = null;
                String syncEvents = null;
                String ownerAccount = null;
                String timeZone = null;
                String accessLevel = null;

                for (int i = 0; i < key.length; i++) {
                    // Matching is case-sensitive: a column such as calendar_displayName holds no
                    // lowercase name, so it falls to the displayName branch, while columns
                    // containing account_name are kept out of this one.
                    if (key[i].equals("name")
                            || (key[i].contains("name")
                                    && !key[i].contains("account_name") && !key[i]
                                        .contains("display"))) {
                        name = key[i];
                    } else if (key[i].contains("displayName")) {
                        displayName = key[i];
                    } else if (key[i].contains("sync_event")) {
                        syncEvents = key[i];
                    } else if (key[i].contains("timezone")) {
                        timeZone = key[i];
                    } else if (key[i].contains("ownerAccount")) {
                        ownerAccount = key[i];
                    } else if (key[i].contains("access_level")) {
                        accessLevel = key[i];
                    }
                }

                // Only columns the table actually has are put, so the insert carries no unknown
                // keys; the account name and type below are put in every case.
                if (name != null) {
                    calendars.put(name, "PC Sync");
                }
                if (displayName != null) {
                    calendars.put(displayName, "PC Sync");
                }
                if (syncEvents != null) {
                    calendars.put(syncEvents, 1);
                }
                if (ownerAccount != null) {
                    calendars.put(ownerAccount, "PC Sync");
                }
                if (timeZone != null) {
                    calendars.put(timeZone, "Asia/Shanghai");
                }
                if (accessLevel != null) {
                    calendars.put(accessLevel, 700);
                }
                tmpCursor.close();
            }

            Uri result = null;
            // The discovered column names also serve as the uri's query parameter keys, so the
            // sync-adapter uri follows this table's naming.
            Uri saveUri = buildQueryUri(calendarUri, accountName, "PC Sync",
                    accountType, "LOCAL");
            calendars.put(accountName, "PC Sync");
            calendars.put(accountType, "LOCAL");
            result = resolver.insert(saveUri, calendars);

            if (result != null) {
                // The id is parsed from the returned uri and must fit in int range; a null result
                // leaves ids empty while loaded still becomes true.
                Long newLocalId = ContentUris.parseId(result);
                StringBuilder builder = new StringBuilder();
                builder.append("新插入的id=");
                builder.append(newLocalId);
                ids.add(Integer.parseInt(newLocalId.toString()));
            }
        }
        loaded = true;
    }

    @Override
    protected final Uri buildQueryUri(Uri uri, String accountName, String accountValue,
            String accountType, String typeValue) {
        // With the default columns, the uri gains caller_is_syncadapter=true and the account_name
        // and account_type values as query parameters.
        return uri
                .buildUpon()
                .appendQueryParameter("caller_is_syncadapter", "true")
                .appendQueryParameter(accountName, accountValue)
                .appendQueryParameter(accountType, typeValue)
                .build();
    }
}
