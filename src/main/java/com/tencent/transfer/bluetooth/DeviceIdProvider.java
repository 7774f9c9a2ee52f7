package com.tencent.transfer.bluetooth;

import android.text.TextUtils;

import com.tencent.shark.network.SharkManager;
import com.tencent.wscl.device.DeviceInfo;

import java.util.Locale;
import java.util.Random;

public class DeviceIdProvider {
    private static volatile String mId;

    public static String getId() {
        String s1;
        synchronized (DeviceIdProvider.class) {
            if (mId != null) {
                return mId;
            }
            s1 = DeviceInfo.getImei();
            if (!TextUtils.isEmpty(s1)) {
                mId = s1;
                return s1;
            } else {
                try {
                    s1 = SharkManager.getInstance().getGuid();
                } catch (Exception e) {
                    e.printStackTrace();
                    s1 = "";
                }

                if (!TextUtils.isEmpty(s1)) {
                    mId = s1;
                } else {
                    // Fall back to the current time plus four random digits
                    long currentTimeMillis = System.currentTimeMillis();
                    int randomLong = new Random().nextInt(10000);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(currentTimeMillis);
                    currentTimeMillis = randomLong;
                    stringBuilder.append(String.format(Locale.CHINA, "%04d", new Object[]{Long.valueOf(currentTimeMillis)}));
                    s1 = stringBuilder.toString();
                    mId = s1;
                }

                return s1;
            }
        }
    }
}
