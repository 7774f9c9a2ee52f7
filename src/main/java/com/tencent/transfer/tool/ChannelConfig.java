/*
 * Holds the channel id for this build, plus a fixed app key and config version. The static block
 * runs once, when the class is first used. It reads the bundled config.properties asset, decodes
 * it and parses it as properties, then replaces the default "00000" channel with the "channel"
 * value.
 */
package com.tencent.transfer.tool;

import android.content.res.AssetManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.tccsync.TccTeaEncryptDecrypt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ChannelConfig {
	private static String channel = "00000";
	
	public static String getChannel() {
		return channel;
	}
	
	public static String getAppKey() {
		return "APP_KEY_PLACEHOLDER";
	}
	
	public static int getConfigVersion() {
		return 31;
	}
	
	/**
	 * Read by PacketLogger, which does nothing while this is false.
	 */
	public static boolean debugEnabled = false;
	
	static {
		final AssetManager assetManager = SdkGlobals.appContext.getAssets();
		if (null != assetManager) {
			InputStream is = null;
			try {
				is = assetManager.open("config.properties");
				
				final byte[] tmp1 = new byte[1024];
				// An empty asset makes read return -1, so the next allocation throws and the catch
				// below restores the default.
				final int size1 = is.read(tmp1);
				
				final byte[] tmp2 = new byte[size1];
				for (int i = 0; i < size1; i ++) {
					tmp2[i] = tmp1[i];
				}
				
				// The bundled config is encrypted; decrypt before parsing
				final byte[] tmp3 = TccTeaEncryptDecrypt.e(tmp2);
				final Properties properties = new Properties();
				properties.load(new ByteArrayInputStream(tmp3));
				channel = properties.getProperty("channel");
				new StringBuilder().append("Channel=").append(channel);
			} catch (Throwable e) {
				// Throwable is caught so that any read, decode or parse failure leaves the class
				// usable with the default channel.
				channel = "00000";
			} finally {
				if (null != is) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
