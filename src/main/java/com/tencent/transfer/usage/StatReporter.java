/*
 * Static entry point for statistics. init stores a session id and builds a map from int constants
 * to their names; the report methods queue a row through UsageManager tagged with that session id;
 * uploadRecords starts the fetch, upload and delete chain. init must run before any report call.
 */
package com.tencent.transfer.usage;

import com.tencent.wscl.device.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class StatReporter {

	private static final String TAG = "a";

	private static String sessionId;
	private static Map<Integer, String> statNames;

	public static void init(String _sessionId) {
		sessionId = _sessionId;
		statNames = new HashMap<Integer, String>();
		try {
			// Each public field's int value maps to its name; a field that getInt cannot read
			// throws, and the catch leaves the map holding only the fields read before it.
			Class<?> dynClass = Class.forName("QQPIM.b");
			Field[] fields = dynClass.getFields();
			for (Field item : fields) {
				statNames.put(item.getInt(dynClass), item.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void reportCount(int id) {
		if (statNames != null && statNames.containsKey(id)) {
			new StringBuilder("add 普通统计点   ").append(statNames.get(id)).append("      id : ").append(id);
		}
		// A report before init fails here, after the name lookup.
		if (sessionId == null) {
			throw new IllegalStateException("需要先init");
		}
		// The session id lands in the record's locale column and no param values are stored.
		UsageManager.getInstance().writeString(id, sessionId);
	}

	public static void reportString(int id, String paramStr) {
		if (statNames != null && statNames.containsKey(id)) {
			new StringBuilder("add 字符串统计点   ").append(statNames.get(id)).append("      id : ").append(id)
					.append("    paramStr : ").append(StringUtil.nullToEmpty(paramStr));
		} else {
			new StringBuilder("add 字符串统计点 ").append(id).append("  ").append(StringUtil.nullToEmpty(paramStr));
		}
		if (sessionId == null) {
			throw new IllegalStateException("需要先init");
		}
		// paramStr becomes the record's param values, and the session id again its locale.
		UsageManager.getInstance().writeStringWithValue(id, paramStr, sessionId);
	}

	public static void uploadRecords() {
		UsageManager.getInstance().fetchRecords(new RecordsCallback());
	}
}
