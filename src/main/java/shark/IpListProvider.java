/*
 * Supplies the server address lists the client connects to. fillHosts picks primary and backup
 * lists from ipCache entries keyed by package, server type and network. It falls back to the
 * client's configured servers when a needed entry is missing or fails its check.
 * ConfigPushListener fills those entries from server pushes. detectNetType decides which address
 * families are used and caches the result for getNetType, and IpStackProbeTask, posted on the
 * client's looper, reports the detected stack.
 */
package shark;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import jce.iplist.IpListPush;

public final class IpListProvider implements HostListSource {

    /**
     * Used for the platform network type that selects the cache key, which is separate from
     * detectNetType.
     */
    Context context;

    com.tencent.tmf.a.a.m ipCache;
    SharkNetwork network;
    /**
     * Bound to the client's looper, so probe tasks run on that thread.
     */
    private Handler handler;
    /**
     * Wall-clock ms of the last sent probe, 0 before the first one. IpStackProbeTask reads and
     * writes it.
     */
    long lastProbeTime = 0;
    /**
     * 0 means not yet known, and the probe task then loads it from ipCache.m(). Push 10171
     * overrides it with a positive value.
     */
    int probeIntervalSec = 0;
    private long lastNetworkTime = 0;
    int failCount = 0;
    /**
     * While set, detectNetType reports 4, so only IPv4 lists are used.
     */
    boolean paused = false;

    public IpListProvider(Context context, com.tencent.tmf.a.a.m configMgr, SharkNetwork network) {
        this.context = context;
        this.ipCache = configMgr;
        this.network = network;

        handler = new Handler(network.client.getLooper());

        Dispatcher.getInstance().addListener(new LifecycleCallback(this));

        SharkClient client = network.client;
        ConfigPushListener pushListener = new ConfigPushListener(this);
        // One listener instance handles both commands and tells them apart by cmd.
        client.registerPush(10162, new IpListPush(), pushListener);
        client.registerPush(10171, new DnsConfigPush(), pushListener);
    }

    /**
     * 0 means detectNetType has not run yet.
     */
    private int cachedNetType = 0;

    @Override
    public final boolean fillHosts(List<String> primaryIpList, List<String> backupIpList) {
        boolean isVerify = false;

        int netType = detectNetType();
        String currentKey = getCurrentCacheKey();
        com.tencent.tmf.a.a.b_2 v4Cache = getCacheEntry(currentKey);
        com.tencent.tmf.a.a.b_2 v6Cache = getCacheEntry(currentKey + "_ipv6");

        // Type 4 needs only a valid IPv4 entry, type 3 only an IPv6 one, and any other type needs
        // both.
        boolean currentValid;
        if (netType == 4) {
            currentValid = v4Cache != null && v4Cache.a();
        } else if (netType == 3) {
            currentValid = v6Cache != null && v6Cache.a();
        } else {
            currentValid = (v4Cache != null && v4Cache.a()) && (v6Cache != null && v6Cache.a());
        }

        // With valid entries, the cached lists plus static servers fill the lists and true is
        // returned. Otherwise the client's configured and default servers are used and false is
        // returned. Type 1 puts IPv6 first as primary and IPv4 as backup.
        if (currentValid) {
            isVerify = true;
            switch (netType) {
                case 1:
                    primaryIpList.addAll(buildIpList(v6Cache.b, true));
                    backupIpList.addAll(buildIpList(v4Cache.b, false));
                    break;
                case 3:
                    primaryIpList.addAll(buildIpList(v6Cache.b, true));
                    break;
                case 2:
                    primaryIpList.addAll(buildIpList(v4Cache.b, false));
                    backupIpList.addAll(buildIpList(v6Cache.b, true));
                    break;
                default:
                    primaryIpList.addAll(buildIpList(v4Cache.b, false));
                    break;
            }
        } else {
            isVerify = false;
            switch (netType) {
                case 1:
                    primaryIpList.addAll(network.client.getIpv6Servers());
                    primaryIpList.addAll(network.client.getIpv6DefaultServers());
                    backupIpList.addAll(network.client.getIpv4Servers());
                    backupIpList.addAll(network.client.getIpv4DefaultServers());
                    break;
                case 3:
                    primaryIpList.addAll(network.client.getIpv6Servers());
                    primaryIpList.addAll(network.client.getIpv6DefaultServers());
                    break;
                case 2:
                    primaryIpList.addAll(network.client.getIpv4Servers());
                    primaryIpList.addAll(network.client.getIpv4DefaultServers());
                    backupIpList.addAll(network.client.getIpv6Servers());
                    backupIpList.addAll(network.client.getIpv6DefaultServers());
                    break;
                default:
                    primaryIpList.addAll(network.client.getIpv4Servers());
                    primaryIpList.addAll(network.client.getIpv4DefaultServers());
                    break;
            }
        }
        return isVerify;
    }

    /**
     * Local stack 3 maps to 1, 2 maps to 3, and anything else maps to 4. Being paused or
     * disconnected also gives 4. The result is kept for getNetType.
     */
    public final int detectNetType() {
        if (paused) {
            cachedNetType = 4;
            return cachedNetType;
        }

        if (!network.client.config.netMonitor.getState().isConnected()) {
            cachedNetType = 4;
            return cachedNetType;
        }

        int setting = DeviceInfo.getLocalIpStack();
        int netType;
        switch (setting) {
            case 3:
                netType = 1;
                break;
            case 2:
                netType = 3;
                break;
            default:
                netType = 4;
        }

        cachedNetType = netType;
        return cachedNetType;
    }

    @Override
    public final int getNetType() {
        // Returns the last detected type without reading device state again, so only the first
        // call detects.
        if (cachedNetType != 0) {
            return cachedNetType;
        }
        return detectNetType();
    }

    public final void scheduleProbe() {
        handler.post(new IpStackProbeTask(this));
    }

    /**
     * 2560 returns the stack probe servers. 2048 takes the alternative hosts, and any other value
     * the normal hosts. Only the first host of each family is used, with IPv6 first for type 1 and
     * IPv4 first for type 2.
     */
    public final List<String> getHostIps(int filterType) {
        List<String> result = new ArrayList<String>();

        if (filterType == 2560) {
            result.addAll(network.client.getIpStackServers());
            return result;
        }

        int netType = detectNetType();
        boolean useAltHosts = filterType == 2048;

        switch (netType) {
            case 1: {
                String ip4 = (useAltHosts ? network.client.getIpv4AltHosts() : network.client.getIpv4Hosts()).get(0);
                result.add((useAltHosts ? network.client.getIpv6AltHosts() : network.client.getIpv6Hosts()).get(0));
                result.add(ip4);
                break;
            }
            case 2: {
                String ip4 = (useAltHosts ? network.client.getIpv4AltHosts() : network.client.getIpv4Hosts()).get(0);
                String ip6 = (useAltHosts ? network.client.getIpv6AltHosts() : network.client.getIpv6Hosts()).get(0);
                result.add(ip4);
                result.add(ip6);
                break;
            }
            case 3:
                result.add((useAltHosts ? network.client.getIpv6AltHosts() : network.client.getIpv6Hosts()).get(0));
                break;
            default:
                result.add((useAltHosts ? network.client.getIpv4AltHosts() : network.client.getIpv4Hosts()).get(0));
                break;
        }
        return result;
    }

    public static int getIpStackType() {
        // Defaults to 2, which is kept when stackMode is 4 or the mapper returns -1.
        int ipStackType = 2;
        if (4 != IpStackConfig.stackMode) {
            int mapped = NetTypeMapper.toIpStack(com.tencent.tmf.a.a.w.c());
            if (-1 != mapped) {
                ipStackType = mapped;
            }
        }
        return ipStackType;
    }

    private List<String> buildIpList(List<String> servers, boolean isIpv6)
    {
        List<String> res = new ArrayList<String>();

        if ((servers != null) && (servers.size() > 0)) {
            res.addAll(servers);
        }

        // Cached [A, B, C] with static [S] gives [A, S, B, C], while cached [A] gives [A, S]. The
        // static list passes through b_2.a first.
        int NIP_NUMBER = 2;

        List<String> staticIpList;
        if (isIpv6) {
            staticIpList = network.client.getIpv6Servers();
        } else {
            staticIpList = network.client.getIpv4Servers();
        }

        // Static fallback IPs go right after the first cached IP.
        if (res.size() < NIP_NUMBER) {
            res.addAll(com.tencent.tmf.a.a.b_2.a(staticIpList, true));
        } else {
            res.addAll(1, com.tencent.tmf.a.a.b_2.a(staticIpList, true));
        }

        return res;
    }

    private com.tencent.tmf.a.a.b_2 getCacheEntry(String key) {
        // An entry that fails its a() check is overwritten with a zero time and a null list and
        // treated as absent, so callers only see entries that passed.
        com.tencent.tmf.a.a.b_2 cache = ipCache.a(key);
        if (cache != null) {
            if (cache.a()) {
                return cache;
            }

            ipCache.a(key, 0L, null);
        }
        return null;
    }

    final String getCurrentCacheKey() {
        // Uses the platform network type, so this key can differ from the type detectNetType
        // reports.
        int netType = NetUtil.getNetType(context);
        return buildCacheKeyFor(netType);
    }

    final String buildCacheKeyFor(int netType) {
        // sharkPkg "p", serverType 0 and netType 2 give "p_st0_apn_2". netType 1 gives
        // "p_st0_wifi_" followed by the Wi-Fi key.
        String key = "" + network.client.config.sharkPkg;
        key = key + "_st" + network.client.config.serverType + "_";
        if (netType == 1) {
            key = key + "wifi_" + WifiKeyHelper.getWifiKey();
        } else {
            key = key + "apn_" + netType;
        }
        return key;
    }
}
