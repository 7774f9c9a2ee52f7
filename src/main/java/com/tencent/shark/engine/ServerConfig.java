package com.tencent.shark.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.shark.network.SharkManager;
import com.tencent.tmf.shark.core.DefaultSharkEngine;

/**
 * The engine's settings, kept in the "shark_server" preferences so that a run can point the
 * client at its own server: "address" (host:port of the server; with none set the client stays
 * offline and every request ends with a network error), "public_key" (the server's SM2 public
 * key, 128 hex digits: the point's x and y; without it no request can be sealed), "key_id" (the
 * id the server knows that key by), "env" (environment flag, 0 = release),
 * "logcat" (engine logging) and "main_tag" (name of the main channel).
 */
public final class ServerConfig {

    public static final String PREFS = "shark_server";
    public static final String KEY_ADDRESS = "address";

    private static final ServerConfig INSTANCE = new ServerConfig();

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        Context context = DefaultSharkEngine.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogcatEnabled() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean("logcat", false);
    }

    public static int getEnvFlag() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt("env", 0);
    }

    public static String getMainTag() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "main" : prefs.getString("main_tag", "main");
    }

    /** The app key given to SharkManager.init; it names this client to the server. */
    public String getPackageKey() {
        return SharkManager.appKey == null ? "" : SharkManager.appKey;
    }

    /** host:port of the server, or null when none is set. */
    public String getServerAddress() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_ADDRESS, null);
    }
}
