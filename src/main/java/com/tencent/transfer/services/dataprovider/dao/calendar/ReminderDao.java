/*
 * Reads and writes event reminders through CalendarContract.Reminders, using the same text form
 * and grouping as LegacyReminderDao. The constructor sets the shared static remindersUri. load()
 * fills the inherited map with one comma-separated text per event id. saveReminders() inserts one
 * row per entry of such a text.
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import java.util.Map;

/**
 * <p>
 * Title: ReminderDao
 * </p>
 * <p>
 * Description: reminder dao based on CalendarContract.
 */
public final class ReminderDao extends ReminderDaoBase {

    /**
     * Silences the lint NewApi check for the CalendarContract use below.
     */
    @SuppressLint("NewApi")
    public ReminderDao(Context context) {
        super(context);
        remindersUri = Reminders.CONTENT_URI;
        // Unlike LegacyReminderDao, the resolved result is kept even when null. Because the field
        // is static, every reminder dao then sees null, and load() ends in its catch with loaded
        // false.
        remindersUri = new CalendarUriResolver(context, resolver)
                .resolveCalendarUri(remindersUri);
    }

    @Override
    public final void saveReminders(long id, String strReminders) {

        // An id of 0 or below, or a null or empty string, writes nothing; the expected text looks
        // like 15M:ALERT,30M:EMAIL.
        if (id > 0 && !TextUtils.isEmpty(strReminders)) {
            String[] reminderArr = strReminders.split(",");
            if (reminderArr != null && reminderArr.length > 0) {
                for (String reminderEntry : reminderArr) {
                    if (!TextUtils.isEmpty(reminderEntry)) {
                        String[] nodes = reminderEntry.split(":");
                        // Entries need at least minutes and method; 15M alone is skipped, and a
                        // third colon-separated part is ignored.
                        if (nodes != null && nodes.length >= 2) {
                            String strMinuts = nodes[0];
                            String strMethod = nodes[1];

                            if (!TextUtils.isEmpty(strMinuts)
                                    && !TextUtils.isEmpty(strMethod)) {
                                // Example: 30M:SMS becomes minutes 30 and method 3.
                                String strSaveMinuts = CalendarValueConverter
                                        .parseMinutes(strMinuts);
                                String strSaveMethod = CalendarValueConverter
                                        .encodeReminderMethod(strMethod);
                                ContentValues reminders = new ContentValues();
                                reminders.put(Reminders.EVENT_ID, id);
                                reminders.put(Reminders.MINUTES, strSaveMinuts);
                                reminders.put(Reminders.METHOD, strSaveMethod);
                                // Inserts are independent and their results unchecked, so a
                                // partial write stays if a later insert throws.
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
            cursor = resolver.query(remindersUri, new String[] {
                    Reminders.EVENT_ID, Reminders.MINUTES, Reminders.METHOD,
            }, null, null, Reminders.EVENT_ID);
            // Runs the read inside try, so a failing query or read still reaches finally; loaded
            // stays false then.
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
        loaded = true;
    }

    @Override
    protected final void readReminders(Cursor cursor, Map<Integer, StringBuilder> reminders) {
        // Groups rows by event id in cursor order, appending minutesM:METHOD to each event's
        // builder with commas between. Rows (9, 5, 0) and (9, 60, 3) give event 9 the text
        // 5M:NONE,60M:SMS.
        boolean toLoop = cursor.moveToFirst();
        int eventIdIndex = cursor.getColumnIndex(Reminders.EVENT_ID);
        int minutesIndex = cursor.getColumnIndex(Reminders.MINUTES);
        int methodIndex = cursor.getColumnIndex(Reminders.METHOD);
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

            // Builders already in the map are mutated in place, so only a new one is put.
            if (!hasEventId) {
                reminders.put(eventId, reminder);
            }
            toLoop = cursor.moveToNext();
        }
    }
}
