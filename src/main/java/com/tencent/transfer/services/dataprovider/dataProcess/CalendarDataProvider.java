/*
 * Calendar provider: passes the data type, local record file type 5 and the DAO with factory
 * number 6 to RecordDataProvider, which does all the work.
 */
package com.tencent.transfer.services.dataprovider.dataProcess;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDaoFactory;

/**
 * Calendar events (VCALENDAR), recurrence rules included.
 */
public class CalendarDataProvider extends RecordDataProvider {

    public CalendarDataProvider(Context context) {
        super(DataProviderType.DATA_CALENDAR, 5, DataDaoFactory.getDataDao(6, context));
    }
}
