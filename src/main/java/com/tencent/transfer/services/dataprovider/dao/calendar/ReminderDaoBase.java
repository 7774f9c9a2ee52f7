/*
 * Shared state for the reminder daos: the resolver, a map from event id to its comma-separated
 * reminder text that load() fills, and a loaded flag. Callers run load() and then ask
 * getReminders() for each event.
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title: ReminderDaoBase
 * </p>
 * <p>
 * Description: abstract class as a base class for reminder related class.
 * </p>
 */
public abstract class ReminderDaoBase {
    /**
     * Static, so both reminder dao classes and all their instances share one uri.
     */
    protected static Uri remindersUri;
    protected ContentResolver resolver = null;
    protected Map<Integer, StringBuilder> remindersByEvent = new HashMap<Integer, StringBuilder>();
    protected boolean loaded = false;

    public ReminderDaoBase(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Returns null for an event with no reminder rows, and for every event before load() or after
     * a failed one.
     */
    public final String getReminders(int eventId) {
        StringBuilder builder = remindersByEvent.get(eventId);
        if (builder != null) {
            return builder.toString();
        } else {
            return null;
        }
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public abstract void load();

    protected abstract void readReminders(Cursor cursor,
            Map<Integer, StringBuilder> reminders);
    
    public abstract void saveReminders(long eventId, String reminders);

}
