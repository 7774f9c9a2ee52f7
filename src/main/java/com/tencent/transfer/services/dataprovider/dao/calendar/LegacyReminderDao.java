/*
 * Reads and writes event reminders through the older calendar provider's reminders table. A static
 * initializer picks the uri by SDK level, and the constructor may swap in a resolved one. load()
 * groups every reminder row into one text per event id in the inherited map. saveReminders()
 * parses that same text form back, inserting one row per reminder.
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

/**
 * <p>
 * Title: LegacyReminderDao
 * </p>
 * <p>
 * Description: reminder dao using the legacy calendar provider uris.
 */
public final class LegacyReminderDao extends ReminderDaoBase {

    static {
        // Runs on first use of the class and writes the static remindersUri that ReminderDao also
        // uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            remindersUri = android.net.Uri
                    .parse("content://com.android.calendar/reminders");
        else
            remindersUri = android.net.Uri
                    .parse("content://calendar/reminders");
    }

    public LegacyReminderDao(Context context) {
        super(context);
        // Keeps the current uri when nothing resolves.
        Uri resolvedUri = new CalendarUriResolver(context, resolver)
                .resolveCalendarUri(remindersUri);
        if (resolvedUri != null) {
            remindersUri = resolvedUri;
        }
    }

    @Override
    public final void saveReminders(long id, String strReminders) {

        // Nothing is written for an id of 0 or below, or for a null or empty string.
        if (id > 0 && !TextUtils.isEmpty(strReminders)) {
            String[] reminderArr = strReminders.split(",");
            if (reminderArr != null && reminderArr.length > 0) {
                for (String reminderEntry : reminderArr) {
                    if (!TextUtils.isEmpty(reminderEntry)) {
                        // Each entry is minutes and method split on a colon; parts after the
                        // second are ignored, and an entry with fewer than two parts, such as 15M,
                        // is skipped.
                        String[] nodes = reminderEntry.split(":");
                        if (nodes != null && nodes.length >= 2) {
                            String strMinuts = nodes[0];
                            String strMethod = nodes[1];

                            if (!TextUtils.isEmpty(strMinuts)
                                    && !TextUtils.isEmpty(strMethod)) {
                                ContentValues reminders = new ContentValues();
                                // Example: 15M:EMAIL stores minutes 15 and method 2; an unknown
                                // method text stores 1.
                                String strSaveMinuts = CalendarValueConverter
                                        .parseMinutes(strMinuts);
                                String strSaveMethod = CalendarValueConverter
                                        .encodeReminderMethod(strMethod);
                                reminders.put("event_id", id);
                                reminders.put("minutes", strSaveMinuts);
                                reminders.put("method", strSaveMethod);

                                // Each reminder is a separate insert and its result uri is not
                                // checked, so earlier inserts stay when a later one throws.
                                resolver.insert(remindersUri, reminders);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void load() {
        loaded = false;
        remindersByEvent.clear();
        Cursor cursor = null;
        try {
            // A null cursor makes readReminders throw on moveToFirst; the catch below then clears
            // the map and returns with loaded false.
            cursor = resolver.query(remindersUri, new String[] {
                    "event_id", "minutes", "method",
            }, null, null, "event_id");
            readReminders(cursor, remindersByEvent);
        } catch (Throwable t) {
            StringBuilder builder = new StringBuilder();
            builder.append("prepare Throwable=");
            builder.append(t.toString());
            remindersByEvent.clear();
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Becomes true only when the query and the read complete without a failure.
        loaded = true;
    }

    @Override
    protected final void readReminders(Cursor cursor, Map<Integer, StringBuilder> reminders) {
        // Rows arrive ordered by event_id, and each row's minutes and method are appended to that
        // event's builder with commas between. Example: rows (4, 10, 1) and (4, 30, 2) give event
        // 4 the text 10M:ALERT,30M:EMAIL.
        boolean toLoop = cursor.moveToFirst();
        int eventIdIndex = cursor.getColumnIndex("event_id");
        int minutesIndex = cursor.getColumnIndex("minutes");
        int methodIndex = cursor.getColumnIndex("method");
        int eventId;
        int minutes;
        int method;
        while (toLoop) {
            eventId = cursor.getInt(eventIdIndex);
            minutes = cursor.getInt(minutesIndex);
            method = cursor.getInt(methodIndex);
            StringBuilder reminder;
            boolean hasEventId = true;
            reminder = reminders.get(eventId);
            if (reminder == null) {
                hasEventId = false;
                reminder = new StringBuilder();
            }

            if (reminder.length() > 0) {
                reminder.append(",");
            }

            reminder.append(CalendarValueConverter.formatMinutes(minutes));
            reminder.append(":");
            reminder.append(CalendarValueConverter.decodeReminderMethod(method));

            // An existing builder is changed in place, so only a new one has to be put into the
            // map.
            if (!hasEventId) {
                reminders.put(eventId, reminder);
            }
            toLoop = cursor.moveToNext();
        }
    }
}
