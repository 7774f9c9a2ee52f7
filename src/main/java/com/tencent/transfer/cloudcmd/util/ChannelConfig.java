/*
 * Loads the channel value once, when the class is first initialized, from the asset
 * config.properties: the raw bytes pass through TccTeaEncryptDecrypt.e and the result is parsed as
 * Java properties. Any failure leaves the channel at "00000", and the public flags are set after
 * loading whatever its outcome.
 */
package com.tencent.transfer.cloudcmd.util;

import android.content.res.AssetManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.tccsync.TccTeaEncryptDecrypt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ChannelConfig {


    private static String channel = "00000";
    public static boolean configLoaded = false;
    public static boolean logEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean reportEnabled = false;
    public static boolean testMode = false;

    static {
        // SdkGlobals.appContext must already be set when this class is first used, because static
        // initialization reads its assets.
        AssetManager assetManager = SdkGlobals.appContext.getAssets();
        if (assetManager != null) {
            InputStream is = null;
            final String configName = "config.properties";
            try {
                is = assetManager.open(configName);
                byte[] buffer = new byte[1024];
                // One read takes at most 1024 bytes; on an empty asset it returns -1, the array
                // size below fails and the catch sets the fallback.
                int count = is.read(buffer);
                byte[] cur = new byte[count];
                for (int i = 0; i < count; i++) {
                    cur[i] = buffer[i];
                }
                byte[] plain = TccTeaEncryptDecrypt.e(cur);
                Properties prop = new Properties();
                ByteArrayInputStream bis = new ByteArrayInputStream(plain);
                prop.load(bis);
                channel = prop.getProperty("channel");
                new StringBuilder("Channel=").append(channel);
            } catch (Throwable e) {
                channel = "00000";
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        configLoaded = true;

        logEnabled = true;
        debugEnabled = true;

        reportEnabled = true;
        testMode = false;
    }

    public static String getKey() {
        return "KEY_PLACEHOLDER";

    }
}
