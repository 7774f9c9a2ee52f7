package com.tencent.tmf.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.shark.dao.DeviceInfoDao;
import com.tencent.tmf.shark.core.SharkInfoProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jce.batch.ChannelInfo;
import protocol.token.TokenRequest;
import shark.SharedPrefsStore;
import shark.TextCodec;

/**
 * The account of this client with the server, kept in the "shark_account" preferences: the guid
 * (the one in use, which DeviceInfoDao holds for the app, and the one saved by the last sync),
 * the token and the pushed token, the channel info and token request last sent, the cached
 * server lists and the probe interval.
 */
public class m {

    /** Told when the pushed token changes. */
    public interface a_2 {
        void a(String token);
    }

    private final SharedPrefsStore store;
    private final SharkInfoProvider infoProvider;
    private final y servers = new y();
    private final List<a_2> listeners = new ArrayList<a_2>();

    public m(Context context, SharkInfoProvider infoProvider) {
        this.store = new SharedPrefsStore(context, "shark_account");
        this.infoProvider = infoProvider;
    }

    private String get(String key) {
        String value = store.getString(key, "");
        return value == null ? "" : value;
    }

    /** Account type: 0, this client has no user account. */
    public int a() {
        return 0;
    }

    /** The device as the channel sync describes it now. */
    public ChannelInfo b() {
        ChannelInfo info = new ChannelInfo();
        protocol.device.ChannelInfo device = null;
        try {
            device = infoProvider == null ? null : infoProvider.buildDeviceInfo();
        } catch (Throwable e) {
            // the description is optional; the sync goes with what is known
        }
        if (device == null) {
            return info;
        }
        info.a = device.imei;
        info.b = device.guid;
        info.c = device.openId;
        info.d = device.macAddress;
        info.e = device.extraId;
        info.f = device.reservedFlag;
        info.g = String.valueOf(device.protocolVersion);
        info.h = device.sharkAppKey;
        info.i = String.valueOf(device.buildId);
        info.j = device.channelId;
        info.k = String.valueOf(device.platform);
        info.l = String.valueOf(device.productId);
        info.m = device.appVersion;
        info.n = device.packageName;
        info.o = device.model;
        info.p = device.versionName;
        info.q = device.androidId;
        info.r = String.valueOf(device.language);
        info.s = String.valueOf(device.clientType);
        info.t = device.cpuAbi2;
        info.u = String.valueOf(device.cpuCores);
        info.v = String.valueOf(device.cpuFrequency);
        info.w = device.screenResolution;
        info.x = String.valueOf(device.memTotal);
        info.y = String.valueOf(device.totalRam);
        info.z = String.valueOf(device.sdcardSize);
        info.A = String.valueOf(device.dataSize);
        info.B = device.manufacturer;
        info.C = device.incrementalVersion;
        info.D = device.osRelease;
        info.E = String.valueOf(device.appType);
        info.F = device.appKey;
        info.G = device.reservedKey;
        info.H = device.vendor;
        info.I = device.device;
        info.J = device.brand;
        info.K = device.buildProduct;
        info.L = device.buildFingerprint;
        info.M = device.localeLanguage;
        info.N = device.localeRegion;
        info.O = device.radioVersion;
        info.P = device.boardPlatform;
        info.Q = device.mediatekPlatform;
        info.R = device.lcdDensity;
        info.S = device.productName;
        info.T = device.releaseVersion;
        info.U = device.kernelVersion;
        info.V = String.valueOf(device.isRoot);
        info.W = String.valueOf(device.extraFlags);
        info.X = device.romVersion;
        info.Y = device.sdCardCidPrimary;
        info.Z = device.sdCardCidSecondary;
        info.aa = device.systemUserAgent;
        info.ab = device.webUserAgent;
        info.ac = device.oaid;
        return info;
    }

    public y c() {
        return servers;
    }

    /** The guid in use. */
    public String f() {
        return DeviceInfoDao.getInstance().getGuid();
    }

    public void b(String guid) {
        DeviceInfoDao.getInstance().saveGuid(guid);
    }

    /** The guid saved by the last sync. */
    public String g() {
        return get("saved_guid");
    }

    public void d(String guid) {
        store.putString("saved_guid", guid);
    }

    /** The token. */
    public String h() {
        return get("token");
    }

    public void f(String token) {
        store.putString("token", token);
    }

    /** The pushed (saved) token. */
    public String i() {
        return get("pushed_token");
    }

    public void g(String token) {
        store.putString("pushed_token", token);
        List<a_2> copy;
        synchronized (listeners) {
            copy = new ArrayList<a_2>(listeners);
        }
        for (a_2 listener : copy) {
            listener.a(token);
        }
    }

    public void a(a_2 listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    public void a(int ipType) {
        store.putInt("ip_type", ipType);
    }

    /** The channel info last reported. */
    public ChannelInfo j() {
        return read(get("channel"), new ChannelInfo());
    }

    public void a(ChannelInfo info) {
        store.putString("channel", write(info));
    }

    /** The token request last answered. */
    public TokenRequest k() {
        return read(get("token_request"), new TokenRequest());
    }

    public void a(TokenRequest request) {
        store.putString("token_request", write(request));
    }

    /** When the channel info was last checked. */
    public long l() {
        String time = get("report_time");
        return TextUtils.isEmpty(time) ? 0L : Long.parseLong(time);
    }

    public void a(long time) {
        store.putString("report_time", String.valueOf(time));
    }

    /** The IP stack probe interval in seconds. */
    public int m() {
        return store.getInt("probe_interval");
    }

    public void b(int seconds) {
        store.putInt("probe_interval", seconds);
    }

    /** The cached server list under key, or null. */
    public b_2 a(String key) {
        String value = get("ips_" + key);
        int bar = value.indexOf('|');
        if (bar <= 0) {
            return null;
        }
        String hosts = value.substring(bar + 1);
        return new b_2(Long.parseLong(value.substring(0, bar)),
                hosts.length() == 0 ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(hosts.split(","))));
    }

    public void a(String key, long expireTime, List<String> hosts) {
        store.putString("ips_" + key, hosts == null ? "" : expireTime + "|" + TextUtils.join(",", hosts));
    }

    private static String write(com.qq.taf.jce.JceStruct struct) {
        byte[] data = u.a(struct);
        return data == null ? "" : TextCodec.bytesToHex(data);
    }

    private static <T extends com.qq.taf.jce.JceStruct> T read(String hex, T struct) {
        return TextUtils.isEmpty(hex) ? null : u.a(TextCodec.hexToBytes(hex), struct, false);
    }
}
