/*
 * Wraps the platform WifiManager in a single shared instance that turns station Wi-Fi on and off,
 * joins or rejoins saved and new networks, and starts, stops and queries a Wi-Fi hotspot. Hotspot
 * work branches on API level. From 26 it uses a local-only hotspot whose reservation arrives
 * through LocalHotspotCallback and is kept in hotspotReservation. Older levels reach hidden
 * WifiManager methods through reflection. Two fields link calls: lastNetworkId, written by
 * saveCurrentNetworkId or connectAp and consumed once by reconnectLastWifi, and listener, set by
 * setStatusListener before the hotspot is up and read when it starts or fails. Many outcomes are
 * reported only as counters through StatReporter.
 */
package com.tencent.transfer.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class WifiController {

    /**
     * High-performance Wi-Fi lock created once per instance; the acquire and release methods below
     * check isHeld, so at most one hold is taken.
     */
    private final WifiManager.WifiLock wifiLock;
    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * controller.
     */
    private volatile static WifiController instance = null;
    private final WifiManager wifiManager;
    /**
     * Attempt counter used by closeWifi; it is put back to zero on every exit from that method.
     */
    private int retryCount = 0;
    /**
     * Network id for reconnectLastWifi to re-enable; -1 means nothing is saved, and
     * reconnectLastWifi sets it back to -1 after use.
     */
    private int lastNetworkId = -1;
    /**
     * Local-only hotspot reservation on API 26 and later. It is set in
     * LocalHotspotCallback.onStarted, then closed and cleared before a new start, on stop, on
     * failure and in closeHotspot, so it is non-null only while a hotspot is held.
     */
    private WifiManager.LocalOnlyHotspotReservation hotspotReservation;
    /**
     * Read by LocalHotspotCallback when the hotspot starts or fails; setStatusListener stores it
     * only on API 26+ while no reservation exists yet.
     */
    HotspotListener listener;

    /**
     * Only the context of the first call builds the instance; later calls return that same
     * instance whatever context they pass.
     */
    public static WifiController getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiController.class) {
                if (instance == null) {
                    instance = new WifiController(context);
                }
            }
        }
        return instance;
    }

    private WifiController(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "WeShare");
    }

    /**
     * Taking the lock only when not held keeps repeated calls from stacking holds, so one
     * releaseWifiLock frees it.
     */
    public final void acquireWifiLock() {
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    public final void releaseWifiLock() {
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public final boolean openWifi() {

        try {
            // Returns whatever setWifiEnabled reports; any Throwable from the call is counted
            // through StatReporter and turned into false.
            return wifiManager.setWifiEnabled(true);
        } catch (Throwable e) {
            new StringBuilder("openWifi() 开启WIFI异常 ").append(e.toString());
            StatReporter.reportCount(90198);
            return false;
        }

    }

    public final boolean isWifiEnabled() {

        try {

            // Any Throwable from the manager is printed and read as disabled.
            return wifiManager.isWifiEnabled();
        } catch (Throwable e) {
            e.printStackTrace();

            return false;
        }

    }

    public final int getWifiState() {
        return wifiManager.getWifiState();
    }

    /**
     * The id of the saved network whose SSID is the quoted ssid, or -1 when none is saved.
     */
    public final int getNetworkId(String ssid) {
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            // The comparison uses the quoted form, so abc matches a saved SSID of "abc" and not
            // abc; null entries are skipped and the first match wins.
            String quoted = "\"" + ssid + "\"";
            for (WifiConfiguration config : configuredNetworks) {
                if (config != null && quoted.equals(config.SSID)) {
                    return config.networkId;
                }
            }
        }
        return -1;
    }

    private int getCurrentNetworkId() {
        // Gives -1 unless Wi-Fi is fully enabled and connection info is available; otherwise the
        // id comes from that connection info.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                return connectionInfo.getNetworkId();
            }
        }
        return -1;
    }

    public final boolean closeWifi() {
        while (true) {
            try {
                boolean disabled = wifiManager.setWifiEnabled(false);
                if (!disabled && ++retryCount <= 0) {
                    Thread.sleep(1000);
                    continue;
                }

                // Normal exit: the attempt is counted, retryCount is reset and the setWifiEnabled
                // result is returned as is.
                StatReporter.reportCount(90216);
                retryCount = 0;
                return disabled;
            } catch (Exception e) {
                e.printStackTrace();
                (new StringBuilder("closeWifi():mRetry = ")).append(retryCount).append(".").append(e.toString());
                if (++retryCount <= 0) {
                    try {
                        Thread.sleep(1000);
                        continue;
                    } catch (InterruptedException interrupted) {
                        interrupted.printStackTrace();
                        continue;
                    }
                }

                break;
            }
        }

        // Reached only after the exception path breaks out of the loop; it is counted under a
        // separate code, retryCount is reset and false is returned.
        StatReporter.reportCount(90217);
        retryCount = 0;
        return false;
    }

    public final String getIpAddress() {
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        // Formatter.formatIpAddress reads the int in little-endian byte order, so 0x0101A8C0
        // becomes 192.168.1.1.
        return Formatter.formatIpAddress(dhcp.ipAddress);
    }

    public final String getGatewayAddress() {
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        // Same conversion as getIpAddress, applied to the DHCP gateway.
        return Formatter.formatIpAddress(dhcp.gateway);
    }

    final WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    final boolean isWifiApEnabled() {
        // From API 26 the state is read from the manager's internal service; earlier levels call
        // the hidden isWifiApEnabled method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isWifiApEnabledViaService();
        }

        return isWifiApEnabledLegacy();
    }
    private boolean isWifiApEnabledLegacy() {
        boolean enabled = false;

        try {
            // Hidden method reached by reflection; any failure to find or call it leaves the
            // result false.
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            enabled = ((Boolean)method.invoke(wifiManager)).booleanValue();
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            (new StringBuilder("isWifiApEnable():")).append(e.toString());
        }

        return enabled;
    }

    private boolean isWifiApEnabledViaService() {
        boolean enabled = true;

        try {
            // Reads the private mService field and calls its getWifiApEnabledState; the result is
            // true only when that returns 13, and any reflection failure gives false.
            Field serviceField = this.wifiManager.getClass().getDeclaredField("mService");
            serviceField.setAccessible(true);
            Object service = serviceField.get(this.wifiManager);
            Method method = service.getClass().getDeclaredMethod("getWifiApEnabledState");
            method.setAccessible(true);
            int state = ((Integer)method.invoke(service)).intValue();
            // 13 is the enabled access point state
            if(state != 13) {
                enabled = false;
            }

            return enabled;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public final int getWifiApState() {
        try {
            // The hidden getWifiApState result is normalized by WifiApStateMapper.mapState, the
            // same mapping WifiStateReceiver applies to AP broadcasts.
            int state = (int)((Integer) this.wifiManager.getClass()
                    .getMethod("getWifiApState")
                    .invoke(this.wifiManager));
            return WifiApStateMapper.mapState(state);
        } catch(Exception e) {
            e.printStackTrace();
            new StringBuilder("getWifiApState():").append(e.toString());
        }

        // On any failure 14 is returned, the value that WifiStateReceiver's log labels as a failed
        // AP state.
        return 14;
    }
    public final boolean openHotspot(String ssid) {
        boolean started = true;
        // From API 26 the ssid argument is not used, and true only means the request was made; the
        // reservation and its credentials arrive later in LocalHotspotCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A held reservation is closed and cleared first, so the field never carries an old
            // reservation into a new start.
            if (hotspotReservation != null) {
                hotspotReservation.close();
                hotspotReservation = null;
            }

            try {
                wifiManager.startLocalOnlyHotspot(new LocalHotspotCallback(), null);
                return started;
            }
            catch (Exception e) {
                e.printStackTrace();
                new StringBuilder("开热点 失败 ").append(e.toString());
                return false;
            }
        }

        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            return started;
        }

        try {
            // Below API 25 the hidden setWifiApEnabled is called with the open configuration from
            // buildApConfig; a reflection failure gives false.
            return (Boolean)this.wifiManager.getClass()
                    .getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                    .invoke(this.wifiManager, buildApConfig(ssid), Boolean.valueOf(started));
        }catch(Exception e) {
            e.printStackTrace();
            new StringBuilder("setWifiApEnabled():").append(e.toString());
        }

        return false;
    }

    public final void setStatusListener(HotspotListener  listener) {
        // On API 26+ with no hotspot yet, the listener is wrapped in a ForwardingCallback with
        // this controller and stored for LocalHotspotCallback. With a reservation the credentials
        // are reported at once, or failure when the reservation has no configuration.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (hotspotReservation == null) {
                this.listener = new ForwardingCallback(this, listener);
                return;
            }

            WifiConfiguration config = hotspotReservation.getWifiConfiguration();
            if (config == null) {
                listener.onHotspotFailed();
                return;
            }

            listener.onHotspotStarted(config.SSID, config.preSharedKey);
            return;
        }

        try {
            // Below API 26 the current AP configuration is read by reflection and reported at
            // once; any exception, including the one a null configuration causes, reports failure
            // instead.
            Method method = this.wifiManager.getClass().getMethod("getWifiApConfiguration");
            method.setAccessible(true);
            WifiConfiguration config = (WifiConfiguration)method.invoke(this.wifiManager);
            Field ssidField = config.getClass().getDeclaredField("SSID");
            Field keyField = config.getClass().getDeclaredField("preSharedKey");
            listener.onHotspotStarted(((String)ssidField.get(config)), ((String)keyField.get(config)));
        } catch(Exception e) {
            e.printStackTrace();
            listener.onHotspotFailed();
        }
    }
    /**
     * Returns {SSID, preSharedKey}, or null when no reservation is held on API 26+, when its
     * configuration is null, or when the older reflective read fails.
     */
    public final String[] getHotspotCredentials() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(this.hotspotReservation == null) {
                return null;
            }

            WifiConfiguration config = this.hotspotReservation.getWifiConfiguration();
            String[] credentials = new String[2];
            if(config == null) {
                return null;
            }

            credentials[0] = config.SSID;
            credentials[1] = config.preSharedKey;

            return credentials;
        }

        return getLegacyApCredentials();
    }

    private String[] getLegacyApCredentials() {
        try {
            // Same reflective read as in setStatusListener; a null configuration throws inside the
            // try and yields null.
            Method method = this.wifiManager.getClass().getMethod("getWifiApConfiguration");
            method.setAccessible(true);
            WifiConfiguration config = (WifiConfiguration)method.invoke(this.wifiManager);
            Field ssidField = config.getClass().getDeclaredField("SSID");
            Field keyField = config.getClass().getDeclaredField("preSharedKey");
            String[] credentials = new String[2];
            credentials[0] = ((String)ssidField.get(config));
            credentials[1] = ((String)keyField.get(config));

            return credentials;
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final boolean closeHotspot() {
        // Below API 26 the hidden setWifiApEnabled is called with false and the default open
        // configuration. From API 26 the reservation, if any, is closed, and true is returned
        // whether or not one was held.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                return ((Boolean)wifiManager.getClass()
                        .getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                        .invoke(this.wifiManager,  buildApConfig("WeShare"), Boolean.valueOf(false))).booleanValue();
            }
            catch(Exception e){
                e.printStackTrace();
                (new StringBuilder("setWifiApDisabled():")).append(e.toString());
                return false;
            }
        }

        if(this.hotspotReservation != null) {
            this.hotspotReservation.close();
            this.hotspotReservation = null;
        }

        return true;
    }

    public final void reconnectLastWifi() {
        new StringBuilder("connectLastWifi : ").append(this.lastNetworkId);
        // Re-enables the saved network with others disabled, then clears the id, so a second call
        // does nothing until saveCurrentNetworkId or connectAp stores a new one.
        if(this.lastNetworkId != -1) {
            this.wifiManager.enableNetwork(this.lastNetworkId, true);
            this.lastNetworkId = -1;
        }
    }
    public final void saveCurrentNetworkId() {
        // Stores -1 when Wi-Fi is not enabled or has no connection info, which makes a later
        // reconnectLastWifi do nothing.
        this.lastNetworkId = this.getCurrentNetworkId();
    }

    /**
     * Joins the network SSID with password PWD. It classifies the current connection and saves and
     * disables any other current network in lastNetworkId. It then reuses a saved configuration
     * with matching credentials or adds a new one; results reach only StatReporter counters.
     */
    final void connectAp(String SSID, String PWD) {
        int invalidNetworkId = -1;
        new StringBuilder("connAP() isConnectedToSSIDBefore SSID:").append(SSID).append(", ")
                .append(PWD);
        // connectState codes: 60 Wi-Fi not enabled, 10 no connection info, 20 empty current SSID,
        // 0 already on SSID, 50 on another network, which is disconnected here.
        int connectState = 60;
        WifiConfiguration config = null;
        if(this.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
            if(connectionInfo == null) {
                connectState = 10;
            } else {
                String currentSsid = connectionInfo.getSSID();
                new StringBuilder("getConnectionInfo SSID:").append(currentSsid).append(", argSSID:").append(SSID);
                if(TextUtils.isEmpty(currentSsid)) {
                    connectState = 20;
                } else if(currentSsid.equals((new StringBuilder("\"")).append(SSID).append("\"").toString())) {
                    connectState = 0;
                } else {
                    this.wifiManager.disconnect();
                    connectState = 50;
                }
            }
        }

        if(connectState == 0) {
            // Even when already on the target, the link is dropped; the disconnect result only
            // picks which counter is reported.
            if(this.wifiManager.disconnect()) {
                StatReporter.reportCount(90718);
            } else {
                StatReporter.reportCount(90719);
            }
        }

        // Skipped when already on the target, so lastNetworkId keeps its earlier value in that
        // case; otherwise the current network is saved for reconnectLastWifi and disabled.
        if(connectState != 0 && this.getCurrentNetworkId() != -1) {
            this.lastNetworkId = this.getCurrentNetworkId();
            new StringBuilder("getCurrentConnectId : ").append(this.lastNetworkId);
            this.wifiManager.disableNetwork(this.lastNetworkId);
        }

        List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if(configuredNetworks != null) {
            Iterator<WifiConfiguration> iterator = configuredNetworks.iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                WifiConfiguration candidate = iterator.next();
                // A saved entry matches when its SSID equals the quoted SSID and either both
                // passwords are empty or its preSharedKey equals the quoted PWD. For SSID abc and
                // PWD 123 that means SSID "abc" with key "123"; the first match is used.
                if(candidate == null || candidate.SSID == null || !(((new StringBuilder("\"")).append(SSID).append("\"").toString()).equals(candidate.SSID)) || ((!TextUtils.isEmpty(PWD) || !TextUtils.isEmpty(candidate.preSharedKey)) && !(((new StringBuilder("\"")).append(PWD).append("\"").toString()).equals(candidate.preSharedKey)))) {
                } else {
                    StatReporter.reportCount(90720);
                    config = candidate;
                    break;
                }
            }
        }

        if(config == null) {
            config = new WifiConfiguration();
            // New entry with the quoted SSID and a very high priority. With a password it uses
            // open authentication (bit 0) and WPA-PSK key management (bit 1); otherwise key
            // management NONE (bit 0).
            config.priority = 999999;
            config.SSID = (new StringBuilder("\"")).append(SSID).append("\"").toString();
            if(!TextUtils.isEmpty(PWD)) {
                config.preSharedKey = (new StringBuilder("\"")).append(PWD).append("\"").toString();
                config.allowedAuthAlgorithms.set(0);
                config.allowedKeyManagement.set(1);
            } else {
                config.allowedKeyManagement.set(0);
            }

            int networkId = this.wifiManager.addNetwork(config);
            // addNetwork returns -1 on failure, and then nothing is enabled.
            if(networkId == invalidNetworkId) {
                StatReporter.reportCount(90721);
                return;
            }

            StatReporter.reportCount(90722);
            // A newly added network is only enabled with the attempt-connect flag; an existing one
            // below is enabled and then reconnect is also called.
            if(this.wifiManager.enableNetwork(networkId, true)) {
                StatReporter.reportCount(90723);
                return;
            }

            StatReporter.reportCount(90724);
            return;
        }

        if(this.wifiManager.enableNetwork(config.networkId, true)) {
            StatReporter.reportCount(90725);
        } else {
            StatReporter.reportCount(90726);
        }

        if(this.wifiManager.reconnect()) {
            StatReporter.reportCount(90727);
            return;
        }

        StatReporter.reportCount(90728);
    }

    public final boolean isFiveGhzConnected() {
        // True only when the frequency lies strictly between 4900 and 5900 MHz, so 5180 gives true
        // and 2437 false; at API 21 and below it always returns false.
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        int minSdk = 21;
        if(Build.VERSION.SDK_INT > minSdk) {
            int frequency = connectionInfo.getFrequency();
            return frequency <= 4900 || frequency >= 5900 ? false : true;
        }

        return false;
    }

    public final boolean connectToNetwork(int nId) {
        WifiConfiguration target = null;
        // The labeled block lets the saved-network search leave with target set; falling out of
        // the loop leaves target null.
        search: {
            boolean connected = false;
            if(this.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
                if(connectionInfo != null) {
                    int currentId = connectionInfo.getNetworkId();
                    if(currentId != -1) {
                        // Already on nId: returns true at once without enabling anything; on
                        // another network the link is dropped before the search.
                        if(currentId == nId) {
                            this.getIpAddress();
                            connected = true;
                        } else {
                            this.wifiManager.disconnect();
                            connected = false;
                        }
                    }
                }
            }

            if(connected) {
                return true;
            } else {
                List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
                if(configuredNetworks != null) {
                    Iterator<WifiConfiguration> iterator = configuredNetworks.iterator();
                    while(iterator.hasNext()) {
                        WifiConfiguration candidate = iterator.next();
                        // Only an exact networkId match is used; the SSID is not compared.
                        if(candidate == null || candidate.networkId != nId) {
                            continue;
                        }

                        new StringBuilder("connect():find exist networkId = ").append(nId).append(", SSID = ").append(candidate.SSID);
                        target = candidate;
                        break search;
                    }
                }

                target = null;
            }
        }

        if(target == null) {
            return false;
        }

        // The enableNetwork result is ignored; the return value comes from reconnect alone.
        this.wifiManager.enableNetwork(target.networkId, true);

        return this.wifiManager.reconnect();
    }

    /**
     * Builds an open AP configuration for the hidden setWifiApEnabled; an empty or null SSID
     * becomes the same fixed name that closeHotspot passes.
     */
    private static WifiConfiguration buildApConfig(String SSID) {
        if(TextUtils.isEmpty(SSID)) {
            SSID = "WeShare";
        }

        WifiConfiguration config = new WifiConfiguration();
        config.allowedKeyManagement.set(0);
        try {
            // When the mWifiApProfile field exists and holds an object, that object's SSID,
            // secureType and dhcpEnable are set, and the plain SSID field is left unset.
            Field field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
            field.setAccessible(true);
            Object profile = field.get(config);
            field.setAccessible(false);

            if(profile != null) {
                field = profile.getClass().getDeclaredField("SSID");
                field.setAccessible(true);
                field.set(profile, SSID);
                field.setAccessible(false);

                field = profile.getClass().getDeclaredField("secureType");
                field.setAccessible(true);
                field.set(profile, "open");
                field.setAccessible(false);

                field = profile.getClass().getDeclaredField("dhcpEnable");
                field.setAccessible(true);
                field.set(profile, Integer.valueOf(1));
                field.setAccessible(false);
            }

            return config;
        } catch(Exception e) {
            // When any reflective step throws, the SSID goes into the plain field as given,
            // without the quotes used for station configurations.
            config.allowedKeyManagement.set(0);
            config.SSID = SSID;
        }

        return config;
    }
    @TargetApi(26)
    final class LocalHotspotCallback extends WifiManager.LocalOnlyHotspotCallback {
        @Override
        public final void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
            String ssid = "";
            String pwd = "";

            super.onStarted(reservation);
            // The reservation is stored before notifying, so getHotspotCredentials and
            // setStatusListener can already see it.
            hotspotReservation = reservation;

            WifiConfiguration conf = reservation.getWifiConfiguration();
            // With no listener set, the reservation is still stored but nobody is told; a null
            // SSID or key is passed on as an empty string.
            if (listener != null) {
                if (conf == null) {
                    ssid = "";
                } else {
                    ssid = StringUtil.nullToEmpty(conf.SSID);
                }

                if (conf != null) {
                    pwd = StringUtil.nullToEmpty(conf.preSharedKey);
                }

                listener.onHotspotStarted(ssid, pwd);
            }
        }

        @Override
        public final void onStopped() {
            super.onStopped();
            // Closing and clearing here keeps hotspotReservation null once the hotspot stops, so
            // later opens and closes find no old reservation.
            if (hotspotReservation != null) {
                hotspotReservation.close();
                hotspotReservation = null;
            }
        }

        @Override
        public final void onFailed(int reason) {
            super.onFailed(reason);
            if (hotspotReservation != null) {
                hotspotReservation.close();
                hotspotReservation = null;
            }
            // Failure also reaches the listener, while onStopped notifies nobody.
            if (listener != null) {
                listener.onHotspotFailed();
            }
        }
    }

    /**
     * Receives the hotspot SSID and key on success, or a failure signal.
     */
    public interface HotspotListener {
        void onHotspotStarted(String ssid, String pwd);
        void onHotspotFailed();
    }
}
