/*
 * Chooses the calendar that events go into, using the CalendarContract calendars table. The
 * constructor sets the shared static calendarUri and passes it through CalendarUriResolver. load()
 * then reads the calendars ordered by _id and stores one chosen id in the inherited ids list. When
 * the table has no rows, it instead inserts a new LOCAL calendar and stores that calendar's id.
 * Callers construct, call load(), then read getIds() and isLoaded().
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;

public final class CalendarContractAccountDao extends CalendarDaoBase {

    private final String logTag = "SYSCalendarAccountDaoV4Up";

    public CalendarContractAccountDao(Context context) {
        super(context);

        calendarUri = Calendars.CONTENT_URI;
        // The resolver returns null when neither this uri nor any provider guarded by the calendar
        // permission can be queried; calendarUri then stays null and load() returns with loaded
        // false. The field is static, so this also replaces the uri every other CalendarDaoBase
        // instance sees.
        calendarUri = new CalendarUriResolver(context, resolver)
        .resolveCalendarUri(calendarUri);
    }

    @Override
    public final void load() {
        // Clearing first means each early return below leaves an empty list with loaded false.
        ids.clear();
        loaded = false;

        if (calendarUri == null) {
            return;
        }

        Cursor cursor = resolver.query(
                calendarUri,
                new String[] {
                        "_id",
                        Calendars.ACCOUNT_NAME, 
                        Calendars.ACCOUNT_TYPE,
                        Calendars.CALENDAR_ACCESS_LEVEL
                }, null, null, "_id");
        if (cursor == null) {
            return;
        }

        String strAccountType = null;
        int accessValue = -1;
        if (cursor.moveToFirst()) {
            int id = -1;
            int oldId = -1;
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(0);
                strAccountType = cursor.getString(2);
                cursor.getString(1);
                accessValue = cursor.getInt(3);
                
                // The first row whose account type is not LOCAL wins at once: with rows (3, LOCAL)
                // and (5, a synced account) the list becomes [5].
                if (!strAccountType.equals("LOCAL")) {
                    ids.add(id);
                    break;
                } 
                
                // Among leading LOCAL rows the first id is the fallback, and each later row with
                // access level 700 or 800 replaces it, so the last such row wins: access levels
                // (3: 200), (5: 700), (7: 800) give 7.
                if(oldId == -1) {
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
            Uri result = null;
            // The insert goes through a sync-adapter uri whose account name and type match the
            // inserted values; buildQueryUri below takes the CalendarContract column names, not
            // its name arguments.
            Uri saveUri = buildQueryUri(calendarUri,
                    CalendarContract.Calendars.ACCOUNT_NAME, "PC Sync",
                    CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
            calendars.put(CalendarContract.Calendars.ACCOUNT_NAME, "PC Sync");
            calendars.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
            calendars.put("name", "PC Sync");
            calendars.put("ownerAccount", "PC Sync");
            calendars.put("sync_events", 1);
            calendars.put("calendar_access_level", 700);
            calendars.put("calendar_location", "Asia/Shanghai");
            calendars.put("calendar_displayName", "PC Sync");
            result = resolver.insert(saveUri, calendars);
            // A null insert result leaves ids empty, while loaded still becomes true below.
            if (result != null) {
                Long newLocalId = ContentUris.parseId(result);
                // The long id passes through its decimal text into an int, so it must fit in int
                // range.
                ids.add(Integer.
                        parseInt(newLocalId.toString()));
            }
        }

        loaded = true;
    }

    @Override
    protected final Uri buildQueryUri(Uri uri, String accountName, String accountValue,
            String accountType, String typeValue) {
        return uri
                .buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,
                        "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME,
                        accountValue)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                        typeValue)
                .build();
    }
}
