package com.tencent.tmf.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.shark.engine.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's settings, from the "shark_server" preferences: its address and its SM2 public
 * key. There is one server, so every list (IPv4 or IPv6, main or backup, for any server type)
 * holds the one "address" set there, and is empty while none is set.
 */
public final class y {

    private SharedPreferences prefs() {
        Context context = w.c();
        return context == null ? null : context.getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    /** The server's SM2 public key (128 hex chars, the point's x and y) for this key version. */
    public String a(int version) {
        return get("public_key");
    }

    /** The id the server knows this public key by. */
    public String b(int version) {
        return get("key_id");
    }

    private List<String> hosts() {
        List<String> hosts = new ArrayList<String>();
        String address = get(ServerConfig.KEY_ADDRESS);
        if (address.length() > 0) {
            hosts.add(address);
        }
        return hosts;
    }

    public List<String> a(int serverType, int ipStack) {
        return hosts();
    }

    public List<String> b(int serverType, int ipStack) {
        return hosts();
    }

    public List<String> c(int serverType) {
        return hosts();
    }

    public List<String> d(int serverType) {
        return hosts();
    }

    public List<String> e(int serverType) {
        return hosts();
    }

    public List<String> f(int serverType) {
        return hosts();
    }

    public List<String> g(int serverType) {
        return hosts();
    }
}
