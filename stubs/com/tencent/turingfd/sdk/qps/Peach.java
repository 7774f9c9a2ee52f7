// Stand-in for the maker's risk-control SDK (TuringFD) key-value store, not served: a private preferences file.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class Peach {

    public static String storeName = "turingfd_qps";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    /** The stored value, or null. */
    public static String read(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void writeAll(Context context, HashMap<String, String> values) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (Map.Entry<String, String> e : values.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    public void write(Context context, String key, String value, boolean commit) {
        SharedPreferences.Editor editor = sp(context).edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
