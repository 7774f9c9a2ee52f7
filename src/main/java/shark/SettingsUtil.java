/*
 * Reads and writes named strings in Settings.System, swallowing any Throwable such as a
 * SecurityException.
 */
package shark;

import android.content.Context;

public final class SettingsUtil {
	private static final Object lock = new Object();
	private static Integer cachedValueA = null;
	private static Integer cachedValueB = null;
	private static long cachedTimestamp = -1;
	
	/**
	 * Returns false when the write fails or throws.
	 */
	public static boolean putSystemSetting(Context context, String name, String value) {
		boolean ok = false;
		try {
			ok = android.provider.Settings.System.putString(context.getContentResolver(), name, value);
		} catch(Throwable ex) {}
		return ok;
	}
	
	/**
	 * Returns null both when the setting is absent and when the read throws.
	 */
	public static String getSystemSetting(Context context, String name) {
		String value = null;
		try {
			value = android.provider.Settings.System.getString(context.getContentResolver(), name);
		} catch(Throwable ex) {}
		return value;
	}
}
