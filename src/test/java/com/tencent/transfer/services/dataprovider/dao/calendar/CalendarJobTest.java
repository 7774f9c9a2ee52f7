/*
 * Round-trips calendar events between the system calendar tables and VCALENDAR records, using
 * Robolectric and an in-memory provider that stands in for the calendar content provider. The
 * first test fills a calendar, a recurring event and its reminder, reads them through the calendar
 * DAO, serializes the event, clears the tables and writes the record back. It then checks that the
 * event and its reminder are restored against the new event id. The second test feeds a
 * hand-written record whose start is a bare date and checks the start and end the DAO stores.
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.tencent.transfer.services.dataprovider.TableProvider;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.contract.EntitySerializer;
import com.tencent.transfer.services.dataprovider.dao.util.VcardParser;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {

    /**
     * Backs CalendarContract.AUTHORITY with three plain tables named like the calendars, events
     * and reminders URI paths; the schema declares no triggers, so deleting an event leaves its
     * reminder rows in place.
     */
    public static class CalendarProvider extends TableProvider {
        @Override
        protected String[] schema() {
            return new String[] {
                    "CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                            + " account_type TEXT, calendar_access_level INTEGER)",
                    "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                            + " eventLocation TEXT, description TEXT, eventStatus INTEGER, dtstart INTEGER,"
                            + " dtend INTEGER, eventTimezone TEXT, duration TEXT, allDay INTEGER, hasAlarm INTEGER,"
                            + " rrule TEXT, deleted INTEGER DEFAULT 0)",
                    "CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                            + " minutes INTEGER, method INTEGER)"};
        }
    }

    /** A weekly event with its reminder goes out as a VCALENDAR record and comes back, end derived from the duration. */
    @Test
    public void recurringEventGoesOutAndComesBack() throws Exception {
        // Each test registers the provider again, so every test starts from empty tables.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues cal = new ContentValues();
        cal.put(Calendars.ACCOUNT_NAME, "me");
        cal.put(Calendars.ACCOUNT_TYPE, "com.example");
        // 700 is the value of Calendars.CAL_ACCESS_OWNER, the owner access level.
        cal.put(Calendars.CALENDAR_ACCESS_LEVEL, 700);
        long calendarId = ContentUris.parseId(cr.insert(Calendars.CONTENT_URI, cal));
        ContentValues ev = new ContentValues();
        ev.put(Events.CALENDAR_ID, calendarId);
        ev.put(Events.TITLE, "周会: planning");
        ev.put(Events.EVENT_LOCATION, "Room 1");
        ev.put(Events.DTSTART, 1700000000000L);
        // Only a duration is stored, with no dtend, so the serializer has to derive the end:
        // 1700000000000 ms plus PT1H30M (5,400,000 ms) gives 1700005400000 ms, which the assertion
        // below expects as a UTC DTEND with the Z suffix.
        ev.put(Events.DURATION, "PT1H30M");
        ev.put(Events.RRULE, "FREQ=WEEKLY;BYDAY=MO;COUNT=10");
        ev.put(Events.EVENT_TIMEZONE, "Asia/Shanghai");
        ev.put(Events.HAS_ALARM, 1);
        ev.put(Events.STATUS, Events.STATUS_CONFIRMED);
        long eventId = ContentUris.parseId(cr.insert(Events.CONTENT_URI, ev));
        ContentValues rem = new ContentValues();
        rem.put(Reminders.EVENT_ID, eventId);
        rem.put(Reminders.MINUTES, 15);
        rem.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        cr.insert(Reminders.CONTENT_URI, rem);

        // The DAO comes from the factory that picks the implementation for the running platform,
        // and it sees exactly the one event inserted above.
        DataDao dao = SYSCalendarNewDao.getIDao(RuntimeEnvironment.getApplication());
        assertEquals(1, dao.queryNumber());
        List<String> ids = dao.getAllEntityId(null, false);
        ContactEntity[] read = dao.queryBatch(ids.toArray(new String[0]));
        // Parser type 6 is the one whose output the assertion shows starting with BEGIN:VCALENDAR;
        // the same parser is used later to read the record back.
        EntitySerializer parser = VcardParser.createParser(6);
        byte[] record = parser.serialize(read[0]);
        String text = new String(record, "UTF-8");
        assertTrue(text, text.startsWith("BEGIN:VCALENDAR") && text.contains("RRULE:FREQ=WEEKLY;BYDAY=MO;COUNT=10")
                && text.contains("DTEND:20231114T234320Z"));

        assertEquals(1, dao.deleteAll());
        // The test clears reminders itself, so the single reminder found at the end can only be
        // the one that add wrote.
        cr.delete(Reminders.CONTENT_URI, null, null);
        List<ContactEntity> back = new ArrayList<ContactEntity>();
        back.add(parser.deserialize(record));
        int[] codes = new int[1];
        // A single-entry codes array matches the one entity being added, and the empty list
        // receives any new ids.
        dao.add(back, new ArrayList<String>(), codes);

        Cursor c = cr.query(Events.CONTENT_URI, null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("周会: planning", c.getString(c.getColumnIndex(Events.TITLE)));
        assertEquals(1700000000000L, c.getLong(c.getColumnIndex(Events.DTSTART)));
        // The duration survives the round trip as PT1H30M even though the record carried a DTEND.
        assertEquals("PT1H30M", c.getString(c.getColumnIndex(Events.DURATION)));
        assertEquals("FREQ=WEEKLY;BYDAY=MO;COUNT=10", c.getString(c.getColumnIndex(Events.RRULE)));
        // The restored event is placed in the calendar that already exists on the phone, not in a
        // new one.
        assertEquals(calendarId, c.getLong(c.getColumnIndex(Events.CALENDAR_ID)));
        long newId = c.getLong(c.getColumnIndex(Events._ID));
        c.close();
        c = cr.query(Reminders.CONTENT_URI, new String[] {Reminders.EVENT_ID, Reminders.MINUTES}, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The reminder points at the new event's id, so add must insert the event first and then
        // use its returned id for the reminder.
        assertEquals(newId, c.getLong(0));
        assertEquals(15, c.getInt(1));
        c.close();
    }

    /** A one-day event whose start is a bare date comes in from midnight to the next midnight. */
    @Test
    public void oneDayEventWithBareDateComesIn() throws Exception {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // This variant is constructed directly rather than through getIDao, so this test covers it
        // whatever the factory would choose.
        SYSCalendarNewDao dao = new SYSCalendarNewDaoV4Below(RuntimeEnvironment.getApplication());
        ContactEntity event = VcardParser.createParser(6).deserialize(
                "BEGIN:VCALENDAR\r\nDTSTART:20231114\r\nDURATION:P1D\r\nEND:VCALENDAR\r\n".getBytes("UTF-8"));
        assertTrue(dao.add(event) != null);

        Cursor c = cr.query(Events.CONTENT_URI, new String[] {Events.DTSTART, Events.DTEND}, null, null, null);
        c.moveToFirst();
        // 1699920000000 is 1700000000000 minus 80,000,000 ms (22 h 13 min 20 s), the UTC midnight
        // that begins the start day used in the first test; a bare date is read as UTC midnight,
        // as VcardRulesTest also checks.
        assertEquals(1699920000000L, c.getLong(0));
        // P1D adds 86,400,000 ms, so the end is the next midnight rather than an empty or missing
        // end.
        assertEquals(1699920000000L + 86400000L, c.getLong(1));
        c.close();
    }
}
