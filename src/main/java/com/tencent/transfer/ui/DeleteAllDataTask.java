/*
 * Deletes the device's contacts, contact groups, call log, SMS and calendar entries through their
 * DAO objects, then posts message 1 to the activity's handler, which shows a confirmation.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.services.dataprovider.dao.calendar.SYSCalendarNewDao;
import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDao;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDao;
import com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDao;

final class DeleteAllDataTask implements Runnable {
    final MoreActivity activity;

    DeleteAllDataTask(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public final void run() {
        SYSContactDao.getIDao(this.activity).deleteAll();
        SYSContactGroupDao.getInstance(this.activity).deleteAllGroups();
        SYSCallLogDao.getIDao(this.activity).deleteAll();
        SYSSmsDao.getIDao(this.activity).deleteAll();
        SYSCalendarNewDao.getIDao(this.activity).deleteAll();
        // This is sent only after all five delete calls have returned, so the confirmation never
        // appears before the deletion is done. A delete call that throws means it is never sent.
        this.activity.handler.sendEmptyMessage(1);
    }
}
