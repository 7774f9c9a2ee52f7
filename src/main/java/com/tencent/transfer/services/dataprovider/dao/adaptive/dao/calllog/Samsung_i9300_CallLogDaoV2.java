/*
 * Reuses the base call-log DAO unchanged, except that the hasRawContactIDButItsNull hook always
 * returns false here.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.calllog;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDaoV2;

public class Samsung_i9300_CallLogDaoV2 extends SYSCallLogDaoV2 {

    public Samsung_i9300_CallLogDaoV2(Context context) {
        super(context);
    }

    @Override
    protected boolean hasRawContactIDButItsNull() {
        return false;
    }

}
