package com.tencent.ep.pushmanu.impl;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The push token and the report records waiting for the network, in one private preferences
 * file of the application context that ManufacturePushManager.init stores.
 */
public class PushConfigDao {

    private static final String SP_NAME = "pushdm_p_c";
    private static final String PUSH_TOKEN = "push_token";
    private static final String REPORT_RECORDS = "report_records";

    private static final PushConfigDao INSTANCE = new PushConfigDao();

    public static PushConfigDao getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getSp() {
        return GlobalConstants.sAppContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** "" when no token was stored. */
    public String getPushToken() {
        return getSp().getString(PUSH_TOKEN, "");
    }

    public void setPushToken(String token) {
        getSp().edit().putString(PUSH_TOKEN, token).commit();
    }

    public synchronized void addReportRecord(String record) {
        Set<String> records = new HashSet<>(getSp().getStringSet(REPORT_RECORDS, new HashSet<String>()));
        records.add(record);
        getSp().edit().putStringSet(REPORT_RECORDS, records).commit();
    }

    public synchronized Set<String> getRecord2Report() {
        return getSp().getStringSet(REPORT_RECORDS, null);
    }

    /** null clears the stored records. */
    public synchronized void setRecord2Report(Set<String> records) {
        if (records == null) {
            getSp().edit().remove(REPORT_RECORDS).commit();
        } else {
            getSp().edit().putStringSet(REPORT_RECORDS, records).commit();
        }
    }
}
