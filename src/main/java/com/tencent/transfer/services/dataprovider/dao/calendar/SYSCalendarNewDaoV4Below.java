/*
 * Reads and writes calendar events through the Android content resolver for older calendar
 * providers, using a shared static events URI that a static initializer picks by SDK level and
 * each construction may then replace through CalendarUriResolver. Reads go through getNormalCursor
 * or queryData, which first filter on deleted=0 and fall back to visibility=1 when that query
 * throws or returns no cursor. getKeyFieldsMd5, getAllEntityId and queryNumber walk or count the
 * getNormalCursor rows, and queryBatch loads reminders before handing a queryData cursor to
 * doReadCalendars. getContentValues turns a vCard-style ContactEntity into event columns, passes
 * alarm text out through the caller's StringBuilder and takes calendar_id from the first loaded
 * calendar account.
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.transfer.services.dataprovider.dao.util.DaoUtil;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.wscl.common.util.Md5Util;

import java.util.ArrayList;
import java.util.List;

public class SYSCalendarNewDaoV4Below extends SYSCalendarNewDao
{

    /**
     * Runs once at class load and picks the events authority by SDK level: FROYO and later use the
     * com.android.calendar authority, earlier releases the calendar authority.
     */
    static
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
            calanderEventURI = Uri.parse("content://com.android.calendar/events");
        }
        else
        {
            calanderEventURI = Uri.parse("content://calendar/events");
        }
    }

    protected SYSCalendarNewDaoV4Below(Context context)
    {
        super(context);
        // The resolver's result replaces the shared static URI, so each construction changes it
        // for all instances, including ones built earlier. The current uri stays when nothing
        // resolves.
        Uri resolvedUri = (new CalendarUriResolver(context, mContentResolver)).resolveCalendarUri(calanderEventURI);
        if (resolvedUri != null)
        {
            calanderEventURI = resolvedUri;
        }
    }

    /**
     * Builds one fingerprint per event row by concatenating the formatted start time, the duration
     * and the title and hashing them as UTF-8, so events with equal fields give equal MD5 strings.
     * A null duration or title is appended as the text "null". An exception ends the loop and the
     * hashes gathered so far are returned; the cursor is closed in finally.
     */
    @Override
    public List<String> getKeyFieldsMd5()
    {
        ArrayList<String> arraylist = new ArrayList<String>();
        Cursor cursor = null;
        try
        {
            cursor = getNormalCursor(new String[] {
                "dtstart", "duration", "title"
            }, null, null, null);
            if (cursor != null && cursor.moveToFirst())
            {
                int indexDtstart = cursor.getColumnIndex("dtstart");
                int indexDuration = cursor.getColumnIndex("duration");
                int indexTitle = cursor.getColumnIndex("title");
                StringBuilder stringbuilder = new StringBuilder();
                do
                {
                    // The builder is reused across rows, so it is emptied first; otherwise each
                    // hash would also cover every earlier row.
                    stringbuilder.delete(0, stringbuilder.length());
                    long dtstart = cursor.getLong(indexDtstart);
                    String duration = cursor.getString(indexDuration);
                    String title = cursor.getString(indexTitle);
                    stringbuilder.append(DaoUtil.formatTime(dtstart));
                    stringbuilder.append(duration);
                    stringbuilder.append(title);
                    String md5 = Md5Util.getMd5String(stringbuilder.toString().getBytes("UTF-8"));
                    if (md5 != null)
                    {
                        arraylist.add(md5);
                    }
                } while (cursor.moveToNext());
            }
        }
        catch (IllegalArgumentException illegalargumentexception)
        {
            (new StringBuilder("getKeyFieldsMd5  IllegalArgumentException  ")).append(illegalargumentexception.getMessage());
        }
        catch (Throwable throwable)
        {
            (new StringBuilder("getKeyFieldsMd5 Throwable ")).append(throwable.getMessage());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return arraylist;
    }

    /**
     * Returns the _id of each row from getNormalCursor as a decimal string, in cursor order;
     * column 0 is _id because it is the only projected column. A null cursor gives an empty list
     * and an exception a partial one.
     */
    @Override
    public List<String> getAllEntityId(List<String> list, boolean flag)
    {
        ArrayList<String> arraylist = new ArrayList<String>();
        Cursor cursor = null;
        try
        {
            cursor = getNormalCursor(new String[] {
                "_id"
            }, null, null, null);
            if (cursor != null)
            {
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    cursor.moveToPosition(i);
                    arraylist.add(String.valueOf(cursor.getLong(0)));
                }
            }
        }
        catch (IllegalArgumentException illegalargumentexception)
        {
            (new StringBuilder("getAllEntityId  IllegalArgumentException  ")).append(illegalargumentexception.getMessage());
        }
        catch (Throwable throwable)
        {
            (new StringBuilder("getAllEntityId Throwable ")).append(throwable.getMessage());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        (new StringBuilder("getAllEntityId leave size = ")).append(arraylist.size());
        return arraylist;
    }

    /**
     * Reminders are loaded first so doReadCalendars can attach them to events. The first argument
     * of queryData is the sort order, so rows come ordered by _id. The cursor is closed right
     * after doReadCalendars returns, so that method has to be done with it by then. Returns null
     * when the query or reading throws, or when doReadCalendars gives null.
     */
    @Override
    public ContactEntity[] queryBatch(String[] ids)
    {
        if (!mCalendarReminder.isLoaded())
        {
            mCalendarReminder.load();
        }
        Cursor cursor = null;
        List entities = null;
        try
        {
            cursor = queryData("_id", ids);
            entities = doReadCalendars(cursor, mCalendarReminder);
        }
        catch (Throwable throwable)
        {
            (new StringBuilder("query batch t=")).append(throwable.toString());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        if (entities != null)
        {
            return (ContactEntity[]) entities.toArray(new ContactEntity[0]);
        }
        return null;
    }

    /**
     * Joins the id selection with a row filter: for an id selection S the first query is "S and
     * deleted=?" with "0", and without ids it is just "deleted=?". If that throws or yields null,
     * it retries with "visibility=?" and "1", keeping the id part. Returns null when both fail;
     * the caller closes the cursor.
     */
    @Override
    protected Cursor queryData(String sortOrder, String[] ids)
    {
        String selection = getSelectionStrings("_id", ids);
        if (selection == null)
        {
            selection = "";
        } else
        {
            selection = selection + " and ";
        }
        Cursor cursor = null;
        try
        {
            cursor = mContentResolver.query(calanderEventURI, null, selection + "deleted=?", new String[] {
                "0"
            }, sortOrder);
        }
        catch (Exception exception)
        {
            (new StringBuilder("queryData()")).append(exception.getCause());
            cursor = null;
        }
        if (cursor == null)
        {
            try
            {
                cursor = mContentResolver.query(calanderEventURI, null, selection + "visibility=?", new String[] {
                    "1"
                }, sortOrder);
            }
            catch (Exception exception)
            {
                (new StringBuilder("queryData()")).append(exception.getCause());
            }
        }
        return cursor;
    }

    /**
     * Counts the same filtered rows that getAllEntityId walks, so both agree on which events
     * exist; 0 on a null cursor or any throwable.
     */
    @Override
    public int queryNumber()
    {
        int count = 0;
        Cursor cursor = null;
        try
        {
            cursor = getNormalCursor(new String[] {
                "_id"
            }, null, null, null);
            if (cursor != null)
            {
                count = cursor.getCount();
            }
        }
        catch (Throwable throwable)
        {
            (new StringBuilder("queryNumber Throwable=")).append(throwable.toString());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Caches the twelve column indexes in the inherited index fields. The flag is set only when
     * all twelve are found; if any getColumnIndex returns -1, the fields keep those values and the
     * lookup runs again for the next cursor.
     */
    @Override
    protected void mapColumnIndex(Cursor cursor)
    {
        if (!columnIndexMapped)
        {
            index_id = cursor.getColumnIndex("_id");
            index_title = cursor.getColumnIndex("title");
            index_event_location = cursor.getColumnIndex("eventLocation");
            index_desc = cursor.getColumnIndex("description");
            index_event_status = cursor.getColumnIndex("eventStatus");
            index_dtstart = cursor.getColumnIndex("dtstart");
            index_dtend = cursor.getColumnIndex("dtend");
            index_eventtimezone = cursor.getColumnIndex("eventTimezone");
            index_duration = cursor.getColumnIndex("duration");
            index_allday = cursor.getColumnIndex("allDay");
            index_hasalarm = cursor.getColumnIndex("hasAlarm");
            index_rrule = cursor.getColumnIndex("rrule");
            if (index_id >= 0 && index_title >= 0 && index_event_location >= 0 && index_desc >= 0 && index_event_status >= 0 && index_dtstart >= 0 && index_dtend >= 0 && index_eventtimezone >= 0 && index_duration >= 0 && index_allday >= 0 && index_hasalarm >= 0 && index_rrule >= 0)
            {
                columnIndexMapped = true;
            }
        }
    }

    /**
     * Walks the properties from the first, reading part 0 as the name and part 2 as the value;
     * null or empty values and unknown names are skipped, and a null or empty entity gives null.
     * DTSTART text, DTEND, DURATION and RRULE are held until after the loop so start, end,
     * duration and recurrence can be settled together.
     */
    @Override
    protected ContentValues getContentValues(ContactEntity contactentity, StringBuilder stringbuilder)
    {
        if (contactentity == null || !contactentity.moveToFirst())
        {
            return null;
        }
        ContentValues contentvalues = new ContentValues();
        String dtStart = "";
        String duration = "";
        String rrule = "";
        // -1 marks that no DTEND was seen, so dtend is written only when one was parsed.
        long dtEnd = -1L;
        while (!contactentity.isAfterLast()) 
        {
            VcardProperty vcardproperty = contactentity.getCurrentProperty();
            if (vcardproperty != null)
            {
                String value = vcardproperty.getPart(2);
                if (value != null && value.length() != 0)
                {
                    String name = vcardproperty.getPart(0);
                    if (name.equals("SUMMARY"))
                    {
                        contentvalues.put("title", value);
                    } else
                    if (name.equals("DESCRIPTION"))
                    {
                        contentvalues.put("description", value);
                    } else
                    if (name.equals("X-ALLDAYEVENT"))
                    {
                        contentvalues.put("allDay", value);
                    } else
                    if (name.equals("DTSTART"))
                    {
                        // The raw text is kept for the one-day case below, which rebuilds dtstart
                        // from its first eight characters.
                        dtStart = value;
                        contentvalues.put("dtstart", Long.valueOf(DaoUtil.parseTime(value)));
                    } else
                    if (name.equals("DTEND"))
                    {
                        dtEnd = DaoUtil.parseTime(value);
                    } else
                    if (name.equals("DURATION"))
                    {
                        duration = value;
                    } else
                    if (name.equals("LOCATION"))
                    {
                        contentvalues.put("eventLocation", value);
                    } else
                    if (name.equals("STATUS"))
                    {
                        contentvalues.put("eventStatus", Integer.valueOf(CalendarValueConverter.parseAttendeeStatus(value)));
                    } else
                    if (name.equals("X-TIMEZONE"))
                    {
                        contentvalues.put("eventTimezone", CalendarValueConverter.parseTimeZoneId(value));
                    } else
                    if (name.equals("X-ALARM"))
                    {
                        // Alarm text leaves through the caller's builder, which must be non-null
                        // whenever the entity has an X-ALARM property.
                        stringbuilder.append(value);
                    } else
                    if (name.equals("RRULE"))
                    {
                        rrule = value;
                    }
                }
            }
            contactentity.moveToNext();
        }
        // A one-day event without recurrence is stored from midnight of its start date to the next midnight
        if (duration.equals("P1D") && rrule.equals("") && dtStart.length() >= 8)
        {
            // Keeps the first eight characters, in the form "yyyyMMdd", and appends "T000000Z" to
            // get midnight of that date, so dtStart must hold at least eight characters. 86400000
            // ms is 24 hours, so dtend is the following midnight.
            contentvalues.put("dtstart", Long.valueOf(DaoUtil.parseTime(dtStart.substring(0, 8) + "T000000Z")));
            contentvalues.put("dtend", Long.valueOf(DaoUtil.parseTime(dtStart.substring(0, 8) + "T000000Z") + 86400000L));
        } else
        if (duration.equals(""))
        {
            if (dtEnd != -1L)
            {
                contentvalues.put("dtend", Long.valueOf(dtEnd));
            }
        } else
        {
            // Reached for any other duration, and also for P1D when a recurrence exists or DTSTART
            // is shorter than eight characters; dtend is then not written.
            contentvalues.put("duration", duration);
            if (!rrule.equals(""))
            {
                contentvalues.put("rrule", rrule);
            }
        }
        // hasAlarm follows the builder's content after the loop, so text the caller put in before
        // the call also counts; a null builder counts as no alarm.
        if (stringbuilder != null && stringbuilder.toString().length() > 0)
        {
            contentvalues.put("hasAlarm", Integer.valueOf(1));
        } else
        {
            contentvalues.put("hasAlarm", Integer.valueOf(0));
        }
        // The event goes to the first id of the loaded calendar accounts; with no account,
        // calendar_id is left unset.
        if (!mCalendarAcc.isLoaded())
        {
            mCalendarAcc.load();
        }
        List<Integer> calendarIds = mCalendarAcc.getIds();
        if (calendarIds.size() > 0)
        {
            contentvalues.put("calendar_id", calendarIds.get(0));
        }
        return contentvalues;
    }

    /**
     * With no where and no selectionArgs, as every call in this class passes, the first query
     * returns rows with deleted=0. Its exceptions are ignored; if it yields no cursor the query is
     * retried with visibility=1, and null is returned when that fails too. The fourth argument is
     * passed as the sort order.
     */
    @Override
    protected Cursor getNormalCursor(String[] keyname, String where, String[] selectionArgs, String sortOrder)
    {
        String[] notDeletedArgs = {
            "0"
        };
        String[] visibleArgs = {
            "1"
        };
        // The caller's selection is not applied; only the deleted or visibility filter is used
        String whereDelete = null;
        if (TextUtils.isEmpty(where))
        {
            whereDelete = "deleted=?";
        }
        String[] queryArgs = null;
        if (selectionArgs == null)
        {
            queryArgs = notDeletedArgs;
        }
        Cursor cursor = null;
        try
        {
            cursor = mContentResolver.query(calanderEventURI, keyname, whereDelete, queryArgs, sortOrder);
        }
        catch (Exception exception)
        {
        }
        if (cursor == null)
        {
            try
            {
                cursor = mContentResolver.query(calanderEventURI, keyname, "visibility=?", visibleArgs, sortOrder);
            }
            catch (Exception exception)
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                cursor = null;
            }
        }
        return cursor;
    }

}
