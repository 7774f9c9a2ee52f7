/*
 * Splits incoming calendar entries into repeats and new ones by the MD5 of their key fields. On
 * the first call the store's existing key MD5s are loaded into a set kept by the instance. Every
 * entry checked afterwards adds its own MD5 to that set, so duplicates are caught against the
 * store, within one batch and across later calls. New entries are appended to the caller's list
 * and repeats are returned.
 */
package com.tencent.transfer.services.dedupe.calendar;

import com.tencent.transfer.services.dataprovider.dao.calendar.SYSCalendarNewDao;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dedupe.strategy.DedupeStrategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CalendarDedupeStrategy implements DedupeStrategy {

    /**
     * Filled once and then only grows, so a new instance is needed to forget keys from earlier
     * calls.
     */
    private Set<String> md5Keys = null;

    @Override
    public final List<ContactEntity> filterRepeat(DataDao dataDao, List<ContactEntity> srcCalendarList, List<ContactEntity> notRepeatedCalendars) {
        // Returns null, not an empty list, and leaves the caller's list untouched.
        if (dataDao == null || srcCalendarList == null || srcCalendarList.size() <= 0) {
            return null;
        }
        // Any other DataDao type fails here with a ClassCastException.
        SYSCalendarNewDao mDao = (SYSCalendarNewDao) dataDao;
        if (md5Keys == null) {
            md5Keys = new HashSet<String>();
            List<String> md5FiledKeys = mDao.getKeyFieldsMd5();
            if (md5FiledKeys != null && md5FiledKeys.size() > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("removeRepeat keyFieldsMd5List size:");
                sb.append(md5FiledKeys.size());

                for (String fields : md5FiledKeys) {
                    md5Keys.add(fields);
                }
            }
        }
        StringBuilder sb1 = new StringBuilder();
        sb1.append("removeRepeat mCalendarKeyfieldsMd5Set size:");
        sb1.append(md5Keys.size());
        
        StringBuilder sb2 = new StringBuilder();
        sb2.append("sourceList.size=");
        sb2.append(srcCalendarList.size());

        StringBuilder sb3 = new StringBuilder();
        sb3.append("addList.size()=");
        sb3.append(notRepeatedCalendars.size());

        List<ContactEntity> repeatCalendar = new ArrayList<ContactEntity>();
        // True only when the store had no key MD5s and no earlier call added any; in that case
        // null entries are handed to isRepeat instead of being skipped.
        boolean mDoNotFilterCalendar = md5Keys == null || md5Keys.size() == 0;
        for (ContactEntity entity : srcCalendarList) {
            if (mDoNotFilterCalendar) {
                if (isRepeat(md5Keys, entity, mDao)) {
                    repeatCalendar.add(entity);
                } else {
                    notRepeatedCalendars.add(entity);
                }
                continue;
            }
            if (entity == null) {
                continue;
            }
            if (isRepeat(md5Keys, entity, mDao)) {
                repeatCalendar.add(entity);
            } else {
                notRepeatedCalendars.add(entity);
            }
        }
        if (mDoNotFilterCalendar) {
            return repeatCalendar;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("removeRepeat() repeatList size = ");
        sb.append(repeatCalendar.size());
        sb.append(" addList size = ");
        sb.append(notRepeatedCalendars.size());
        return repeatCalendar;
    }

    /**
     * Set.add returns false when the MD5 is already present, which marks a repeat; otherwise it
     * records the MD5. Example: with an empty store, a batch of two entries with equal key fields
     * gives the first as new and the second as a repeat.
     */
    private static boolean isRepeat(Set<String> filteredEntities, ContactEntity entity, SYSCalendarNewDao mDao) {
        boolean isRepeat = false;
        String id = mDao.caculateKeyFieldsMd5(entity);

        boolean result = filteredEntities.add(id);
        if (result) {
            isRepeat = false;
        } else {
            isRepeat = true;
        }
        return isRepeat;
    }
}
