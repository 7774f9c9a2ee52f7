/*
 * Runs on the thread pool when loadCalendar finds no cached stats. It fetches the calendar stats,
 * keeps them so later loads skip the fetch, updates both calendar items, then republishes the
 * selection.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

final class CalendarLoadTask implements Runnable {

    final OtherDataFragment fragment;

    CalendarLoadTask(OtherDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.calendarStats = fragment.collector.getCalendarStats();
        fragment.calendarItem.updateTotal(fragment.calendarStats);
        fragment.calendarDataItem.mergeData(fragment.calendarStats);
        fragment.updateSelection();
    }

}
