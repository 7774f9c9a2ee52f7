/*
 * Shared state for the calendar account daos: the content resolver taken from the context, the
 * list of chosen calendar ids, and a loaded flag that each subclass's load() sets.
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: CalendarDaoBase
 * </p>
 * <p>
 * Description: abstract class as a base class for calendar related class.
 * </p>
 */
public abstract class CalendarDaoBase {
    /**
     * Static, so all subclasses and instances read and write one uri; whichever constructor or
     * static initializer ran last decides it.
     */
    protected static Uri calendarUri;
    protected ContentResolver resolver = null;
    protected List<Integer> ids = new ArrayList<Integer>();
    protected boolean loaded = false;

    public CalendarDaoBase(Context context) {
        resolver = context.getContentResolver();
    }

    public final List<Integer> getIds() {
        return ids;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    protected abstract Uri buildQueryUri(Uri uri, String accountName,
            String accountValue, String accountType, String typeValue);

    public abstract void load();
}
