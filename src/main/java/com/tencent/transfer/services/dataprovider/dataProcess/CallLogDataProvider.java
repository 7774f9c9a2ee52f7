/*
 * Call-log provider: passes the data type, local record file type 3 and the DAO with factory
 * number 4 to RecordDataProvider, which does all the sending and receiving.
 */
package com.tencent.transfer.services.dataprovider.dataProcess;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDaoFactory;

/**
 * Call-log records (VCALLLOG).
 */
public class CallLogDataProvider extends RecordDataProvider {

    public CallLogDataProvider(Context context) {
        super(DataProviderType.DATA_CALLLOG, 3, DataDaoFactory.getDataDao(4, context));
    }
}
