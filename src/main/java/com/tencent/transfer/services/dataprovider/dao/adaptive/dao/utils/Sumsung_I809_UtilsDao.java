/*
 * Extends the SIM-from-database helper and replaces the null from getMidle with a not-equal
 * fragment that has a placeholder.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

public class Sumsung_I809_UtilsDao extends GetSIMFromDb_UtilsDao {

    public Sumsung_I809_UtilsDao(Context context) {
        super(context);
    }

    @Override
    protected String getMidle() {
        return " <> ? ";
    }

}
