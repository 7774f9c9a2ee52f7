/*
 * Returns a device identifier that is computed once and cached in mId under the class lock. It is
 * the IMEI when available, otherwise the GUID from SharkManager, otherwise a time-based value.
 * Later calls return the cached value without any lookups.
 */
package com.tencent.transfer.bluetooth;

import android.text.TextUtils;

import com.tencent.shark.network.SharkManager;
import com.tencent.wscl.device.DeviceInfo;

import java.util.Locale;
import java.util.Random;

public class DeviceIdProvider {
    private static volatile String mId;

    public static String getId() {
        String id;
        synchronized (DeviceIdProvider.class) {
            if (mId != null) {
                return mId;
            }
            id = DeviceInfo.getImei();
            if (!TextUtils.isEmpty(id)) {
                mId = id;
                return id;
            } else {
                // A GUID lookup that throws counts as empty and falls through to the time-based
                // id.
                try {
                    id = SharkManager.getInstance().getGuid();
                } catch (Exception e) {
                    e.printStackTrace();
                    id = "";
                }

                if (!TextUtils.isEmpty(id)) {
                    mId = id;
                } else {
                    // Fall back to the current time plus four random digits
                    long currentTimeMillis = System.currentTimeMillis();
                    // The random number is appended zero-padded to four digits; for example, time
                    // 123 and random 42 give "1230042".
                    int randomLong = new Random().nextInt(10000);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(currentTimeMillis);
                    currentTimeMillis = randomLong;
                    stringBuilder.append(String.format(Locale.CHINA, "%04d", new Object[]{Long.valueOf(currentTimeMillis)}));
                    id = stringBuilder.toString();
                    mId = id;
                }

                return id;
            }
        }
    }
}
