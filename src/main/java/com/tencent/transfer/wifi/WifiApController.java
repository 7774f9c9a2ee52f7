/*
 * Drives Wi-Fi and the Wi-Fi hotspot through a hierarchical state machine, so that requests to
 * connect, to open or close Wi-Fi, and to open or close the hotspot are carried out only when the
 * radios are in a state that allows them. Public methods such as connectAp, openWifi, openAp and
 * closeAp turn each request into a message code from 0 to 5 and send it. Each state class either
 * acts on the request through the WifiController helper or defers it, then passes it to WiFiState,
 * which consumes codes 0 to 5 and turns codes 6 to 15 into transitions. start registers a
 * broadcast receiver, waits up to three seconds, then builds the state tree, picks the starting
 * state from the live radio state and starts the machine, and cancel undoes this. The listener
 * lists are static, so every instance shares them, and the notify methods fan results out to them
 * while holding the instance lock.
 */
package com.tencent.transfer.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.transfer.usage.StatReporter;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements TransferController on top of StateMachine. The eleven State fields below are the
 * machine's nodes, and the request methods connectAp, openWifi, openAp and closeAp are all
 * synchronized on this instance.
 */
class WifiApController extends StateMachine implements TransferController {
    /**
     * Each state is one inner-class instance created with the controller. They are linked into a
     * tree only when addStateTransitions runs from startNow, not in the constructor.
     */
    private State defaultState = new DefaultState();
    private State wifiEnablingState = new WiFiEnablingState();
    private State wifiEnabledState = new WiFiEnabledState();
    private State wifiDisablingState = new WiFiDisablingState();
    private State wifiDisabledState = new WiFiDisabledState();
    private State wifiApEnablingState = new WiFiApEnablingState();
    private State wifiApEnabledState = new WiFiApEnabledState();
    private State wifiApDisablingState = new WiFiApDisablingState();
    private State wifiApDisabledState = new WiFiApDisabledState();
    private State connApState = new ConnApState();
    private State connWiFiState = new ConnWiFiState();
    /**
     * Helper obtained from WifiController.getInstance that makes the actual radio calls. Every
     * state and the pass-through accessors below delegate to it.
     */
    WifiController wifiHelper;
    /**
     * Keeps the last listener handed to openAp and is never cleared here. A later close-Wi-Fi
     * request from any path can therefore still call its onStart when closeWifi returns false.
     */
    TransferController.StateListener openCallback;
    /**
     * Read by startNow. Once it is true, the 3000 ms wait ends at the next 100 ms check.
     */
    AtomicBoolean pendingStart = new AtomicBoolean(false);
    /**
     * Volatile so isRunning can read it without taking the lock.
     */
    volatile boolean started;
    /**
     * Last SSID passed to connectAp. openAp does not change it.
     */
    String ssid;
    private StopCallback stopCallback;
    /**
     * Set when start registers the receiver and cleared when cancel unregisters it. startNow's
     * delayed poll checks it, so a cancel during the wait ends the polling.
     */
    private BroadcastReceiver wifiReceiver;
    private Context context;
    /**
     * All four listener lists are static, so listeners added through one instance hear events
     * raised by any instance. CopyOnWriteArrayList lets the notify loops walk a snapshot while
     * listeners are added or removed.
     */
    private static List<TransferController.WifiListener> wifiListeners = new CopyOnWriteArrayList();
    static List<TransferController.ApListener> apListeners = new CopyOnWriteArrayList();
    private static List<TransferController.ApCloseListener> apCloseListeners = new CopyOnWriteArrayList();
    private static List<TransferController.WifiStateListener> stateListeners = new CopyOnWriteArrayList();
    private final String unknownSsid = "<unknown ssid>";
    /**
     * Stamped by start; startNow measures its 3000 ms wait from it.
     */
    long startTime;

    /**
     * Matches the network id of the current connection against the saved configurations and
     * returns that configuration's SSID field. A null manager, no match, or any exception thrown
     * on the way, such as a null configured-network list, falls through to the fallback text.
     */
    static String getConnectedSsid(Context context) {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                if (wifiManager != null) {
                    // When there is no current connection, getNetworkId gives -1, which no saved
                    // configuration carries, so the loop finds nothing.
                    int id = wifiManager.getConnectionInfo().getNetworkId();
                    Iterator<WifiConfiguration> iterator = wifiManager.getConfiguredNetworks().iterator();
                    while (iterator.hasNext()) {
                        WifiConfiguration wifiConfiguration = (WifiConfiguration)iterator.next();
                        if (wifiConfiguration.networkId == id) {
                            return wifiConfiguration.SSID;
                        }
                    }
                }
            } catch (Exception e) {
            }
        // Same text as the unknownSsid field.
        return "<unknown ssid>";
    }

    /**
     * Base handler that every state ends in through super.processMessage. Codes 0 to 5 are
     * requests the subclass has already acted on or deferred, so here they are only marked
     * handled. Codes 6 to 15 move the machine to the state named in each case, with 10 and 15 both
     * going to defaultState. Any other code returns false, meaning not handled.
     */
    class WiFiState extends State {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage WiFiState processMessage ").append(message.what);
            switch (message.what) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // Returning true after this break reports the request as consumed, even when
                    // the subclass chose to do nothing with it.
                    break;
                case 6:
                    WifiApController.this.transitionTo(WifiApController.this.wifiDisablingState);
                    return true;
                case 7:
                    WifiApController.this.transitionTo(WifiApController.this.wifiDisabledState);
                    return true;
                case 8:
                    WifiApController.this.transitionTo(WifiApController.this.wifiEnablingState);
                    return true;
                case 9:
                    WifiApController.this.transitionTo(WifiApController.this.wifiEnabledState);
                    return true;
                case 10:
                    WifiApController.this.transitionTo(WifiApController.this.defaultState);
                    return true;
                case 11:
                    WifiApController.this.transitionTo(WifiApController.this.wifiApDisablingState);
                    return true;
                case 12:
                    WifiApController.this.transitionTo(WifiApController.this.wifiApDisabledState);
                    return true;
                case 13:
                    WifiApController.this.transitionTo(WifiApController.this.wifiApEnablingState);
                    return true;
                case 14:
                    WifiApController.this.transitionTo(WifiApController.this.wifiApEnabledState);
                    return true;
                case 15:
                    WifiApController.this.transitionTo(WifiApController.this.defaultState);
                    return true;
                default:
                    return false;
            }
            return true;
        }
    }

    /**
     * Hotspot is off and Wi-Fi may be off too. Connect requests are deferred behind an openWifi
     * call, and open-Wi-Fi acts at once. The hotspot opens directly, and a close-hotspot request
     * (5) is consumed with no call.
     */
    final class WiFiApDisabledState extends WiFiState {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage WiFiApDisabledState ").append(message.what);
            switch (message.what) {
                case 0:
                    // A fresh message is built with the same code and a copied Bundle rather than
                    // deferring the one being handled, so the deferred connect keeps its own SSID
                    // and PWD. Example: a connect arrives with Wi-Fi off. It lands here and Wi-Fi
                    // is switched on, WiFiEnablingState defers it again, and WiFiEnabledState
                    // finally calls connectAp with the copied values.
                    Message deferMessage = WifiApController.this.obtainMessage();
                    deferMessage.what = message.what;
                    deferMessage.setData(new Bundle(message.getData()));
                    WifiApController.this.deferMessage(deferMessage);
                    WifiApController.this.wifiHelper.openWifi();
                    break;
                case 1:
                    // obtainArgMessage rebuilds request 1 with the same network id, so the id
                    // survives the deferral.
                    WifiApController.this.deferMessage(WifiApController.this.obtainArgMessage(message.arg1));
                    WifiApController.this.wifiHelper.openWifi();
                    break;
                case 2:
                    WifiApController.this.wifiHelper.openWifi();
                    break;
                case 3:
                    // When closeWifi returns false, openCallback.onStart is called at once; when
                    // it returns true, nothing is called here. openCallback is set only by
                    // openAp on API levels other than 25, so it may be null.
                    if (!WifiApController.this.wifiHelper.closeWifi() && WifiApController.this.openCallback != null) {
                        WifiApController.this.openCallback.onStart();
                    }
                    break;
                case 4:
                    // message.obj holds the SSID that obtainMessage(Object) stored. Anything other
                    // than a String there would fail this cast.
                    WifiApController.this.wifiHelper.openHotspot((String) message.obj);
                    break;
            }
            return super.processMessage(message);
        }
    }

    /**
     * While the hotspot is turning off, no radio call is made. All six requests are deferred
     * unchanged, close-hotspot included, so they are left for a later state to handle.
     */
    final class WiFiApDisablingState extends WiFiState {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage WiFiApDisablingState ").append(message.what);
            switch (message.what) {
                case 0:
                    Message deferMessage = WifiApController.this.obtainMessage();
                    deferMessage.what = message.what;
                    deferMessage.setData(new Bundle(message.getData()));
                    WifiApController.this.deferMessage(deferMessage);
                    break;
                case 1:
                    WifiApController.this.deferMessage(WifiApController.this.obtainArgMessage(message.arg1));
                    break;
                case 2:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(2));
                    break;
                case 3:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(3));
                    break;
                case 4:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(message.obj));
                    break;
                case 5:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(5));
                    break;
            }
            return super.processMessage(message);
        }
    }

    /**
     * With the hotspot up, the four Wi-Fi requests (0 to 3) are deferred and the hotspot is closed
     * first, so they wait until it is down. An open-hotspot request (4) does not reopen it and
     * goes to requestScan instead, while close-hotspot (5) closes it directly.
     */
    final class WiFiApEnabledState extends WiFiState {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage WiFiApEnabledState ").append(message.what);
            switch (message.what) {
                case 0:
                    Message deferMessage = WifiApController.this.obtainMessage();
                    deferMessage.what = message.what;
                    deferMessage.setData(new Bundle(message.getData()));
                    WifiApController.this.deferMessage(deferMessage);
                    WifiApController.this.wifiHelper.closeHotspot();
                    break;
                case 1:
                    WifiApController.this.deferMessage(WifiApController.this.obtainArgMessage(message.arg1));
                    WifiApController.this.wifiHelper.closeHotspot();
                    break;
                case 2:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(2));
                    WifiApController.this.wifiHelper.closeHotspot();
                    break;
                case 3:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(3));
                    WifiApController.this.wifiHelper.closeHotspot();
                    break;
                case 4:
                    // Hands the helper a status forwarder instead of touching the radio. The SSID
                    // in message.obj is not used on this path.
                    WifiApController.this.requestScan();
                    break;
                case 5:
                    WifiApController.this.wifiHelper.closeHotspot();
                    break;
                default:
                    break;
            }
            return super.processMessage(message);
        }
    }

    /**
     * Applies the same defer-everything rule as WiFiApDisablingState while the hotspot is turning
     * on.
     */
    final class WiFiApEnablingState extends WiFiState {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage WiFiApEnablingState ").append(message.what);
            switch (message.what) {
                case 0:
                    Message deferMessage = WifiApController.this.obtainMessage();
                    deferMessage.what = message.what;
                    deferMessage.setData(new Bundle(message.getData()));
                    WifiApController.this.deferMessage(deferMessage);
                    break;
                case 1:
                    WifiApController.this.deferMessage(WifiApController.this.obtainArgMessage(message.arg1));
                    break;
                case 2:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(2));
                    break;
                case 3:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(3));
                    break;
                case 4:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(message.obj));
                    break;
                case 5:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(5));
                    break;
                default:
                    break;
            }
            return super.processMessage(message);
        }
    }

    /**
     * All six requests are deferred while Wi-Fi is turning off, and no radio call is made.
     */
    final class WiFiDisablingState extends WiFiState {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage WiFiDisablingState ").append(message.what);
            switch (message.what) {
                case 0:
                    Message deferMessage = WifiApController.this.obtainMessage();
                    deferMessage.what = message.what;
                    deferMessage.setData(new Bundle(message.getData()));
                    WifiApController.this.deferMessage(deferMessage);
                    break;
                case 1:
                    WifiApController.this.deferMessage(WifiApController.this.obtainArgMessage(message.arg1));
                    break;
                case 2:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(2));
                    break;
                case 3:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(3));
                    break;
                case 4:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(message.obj));
                    break;
                case 5:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(5));
                    break;
            }
            return super.processMessage(message);
        }
    }

    /**
     * Wi-Fi is off. Connects are deferred behind openWifi, open-Wi-Fi acts directly, and both
     * hotspot requests act at once.
     */
    final class WiFiDisabledState extends WiFiState {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage WiFiDisabledState ").append(message.what);
            switch (message.what) {
                case 0:
                    Message deferMessage = WifiApController.this.obtainMessage();
                    deferMessage.what = message.what;
                    deferMessage.setData(new Bundle(message.getData()));
                    WifiApController.this.deferMessage(deferMessage);
                    WifiApController.this.wifiHelper.openWifi();
                    break;
                case 1:
                    WifiApController.this.deferMessage(WifiApController.this.obtainArgMessage(message.arg1));
                    WifiApController.this.wifiHelper.openWifi();
                    break;
                case 2:
                    WifiApController.this.wifiHelper.openWifi();
                    break;
                // Wi-Fi is already off, so neither closeWifi nor openCallback.onStart is called.
                // Other states do call onStart when closeWifi returns false.
                case 3:
                    break;
                case 4:
                    WifiApController.this.wifiHelper.openHotspot((String) message.obj);
                    break;
                case 5:
                    WifiApController.this.wifiHelper.closeHotspot();
                    break;
            }
            return super.processMessage(message);
        }
    }

    /**
     * Wi-Fi is up, so both connect requests act directly on the helper, and open-Wi-Fi (2) is
     * consumed with no call.
     */
    final class WiFiEnabledState extends WiFiState {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage WiFiEnabledState ").append(message.what);
            switch (message.what) {
                case 0:
                    Bundle data = message.getData();
                    WifiApController.this.wifiHelper.connectAp(data.getString("SSID"), data.getString("PWD"));
                    break;
                case 1:
                    WifiApController.this.wifiHelper.connectToNetwork(message.arg1);
                    break;
                case 2:
                    break;
                case 3:
                    if (!WifiApController.this.wifiHelper.closeWifi() && WifiApController.this.openCallback != null) {
                        WifiApController.this.openCallback.onStart();
                    }
                    break;
                case 4:
                    // The hotspot request is deferred before Wi-Fi is closed. If closeWifi returns
                    // false, openCallback.onStart runs at once, and the deferral already made
                    // stays in place.
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(message.obj));
                    if (!WifiApController.this.wifiHelper.closeWifi() && WifiApController.this.openCallback != null) {
                        WifiApController.this.openCallback.onStart();
                    }
                    break;
                case 5:
                    WifiApController.this.wifiHelper.closeHotspot();
                    break;
            }
            return super.processMessage(message);
        }
    }

    /**
     * All six requests are deferred until Wi-Fi finishes turning on.
     */
    final class WiFiEnablingState extends WiFiState {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage WiFiEnablingState ").append(message.what);
            switch (message.what) {
                case 0:
                    Message deferMessage = WifiApController.this.obtainMessage();
                    deferMessage.what = message.what;
                    deferMessage.setData(new Bundle(message.getData()));
                    WifiApController.this.deferMessage(deferMessage);
                    break;
                case 1:
                    WifiApController.this.deferMessage(WifiApController.this.obtainArgMessage(message.arg1));
                    break;
                case 2:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(2));
                    break;
                case 3:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(3));
                    break;
                case 4:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(message.obj));
                    break;
                case 5:
                    WifiApController.this.deferMessage(WifiApController.this.obtainMessage(5));
                    break;
            }
            return super.processMessage(message);
        }
    }

    /**
     * Acts like DefaultState, except that connect-by-network-id (1) is consumed with no call.
     */
    final class ConnWiFiState extends WiFiState {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage ConnWiFiState ").append(message.what);
            switch (message.what) {
                case 0:
                    Bundle data = message.getData();
                    WifiApController.this.wifiHelper.connectAp(data.getString("SSID"), data.getString("PWD"));
                    break;
                case 1:
                    break;
                case 2:
                    WifiApController.this.wifiHelper.openWifi();
                    break;
                case 3:
                    if (!WifiApController.this.wifiHelper.closeWifi() && WifiApController.this.openCallback != null) {
                        WifiApController.this.openCallback.onStart();
                    }
                    break;
                case 4:
                    WifiApController.this.wifiHelper.openHotspot((String) message.obj);
                    break;
                case 5:
                    WifiApController.this.wifiHelper.closeHotspot();
                    break;
            }
            return super.processMessage(message);
        }
    }

    /**
     * Acts like DefaultState, except that connect-by-SSID (0) is consumed with no call.
     */
    final class ConnApState extends WiFiState {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage ConnApState ").append(message.what);
            switch (message.what) {
                case 0:
                    break;
                case 1:
                    WifiApController.this.wifiHelper.connectToNetwork(message.arg1);
                    break;
                case 2:
                    WifiApController.this.wifiHelper.openWifi();
                    break;
                case 3:
                    if (!WifiApController.this.wifiHelper.closeWifi() && WifiApController.this.openCallback != null) {
                        WifiApController.this.openCallback.onStart();
                    }
                    break;
                case 4:
                    WifiApController.this.wifiHelper.openHotspot((String) message.obj);
                    break;
                case 5:
                    WifiApController.this.wifiHelper.closeHotspot();
                    break;
            }
            return super.processMessage(message);
        }
    }

    /**
     * Root of the tree and the fallback for unknown radio states. It acts on every request
     * directly, with no deferral, and it is where codes 10 and 15 land.
     */
    final class DefaultState extends WiFiState {
        @Override
        public boolean processMessage(Message message) {
            new StringBuilder("processMessage DefaultState ").append(message.what);
            switch (message.what) {
                case 0:
                    Bundle data = message.getData();
                    WifiApController.this.wifiHelper.connectAp(data.getString("SSID"), data.getString("PWD"));
                    break;
                case 1:
                    WifiApController.this.wifiHelper.connectToNetwork(message.arg1);
                    break;
                case 2:
                    WifiApController.this.wifiHelper.openWifi();
                    break;
                case 3:
                    if (!WifiApController.this.wifiHelper.closeWifi() && WifiApController.this.openCallback != null) {
                        WifiApController.this.openCallback.onStart();
                    }
                    break;
                case 4:
                    WifiApController.this.wifiHelper.openHotspot((String) message.obj);
                    break;
                case 5:
                    WifiApController.this.wifiHelper.closeHotspot();
                    break;
            }
            return super.processMessage(message);
        }
    }

    /** Request 4: open the hotspot named by ssid. */
    final Message obtainMessage(Object ssid) {
        // obtainMessage(4) here picks the inherited int overload, because an exact primitive match
        // wins before boxing is tried, so this does not recurse. Only an Object argument, such as
        // a String SSID or message.obj, reaches this method.
        Message message = obtainMessage(4);
        message.obj = ssid;
        return message;
    }

    /** Request 1: connect to the saved network whose id is networkId. */
    final Message obtainArgMessage(int networkId) {
        Message message = obtainMessage(1);
        message.arg1 = networkId;
        return message;
    }

    public WifiApController(Context context, StopCallback callback) {
        // Name handed to StateMachine. The constructor only stores its collaborators; start later
        // links the states and registers the receiver.
        super("WeShare");
        this.stopCallback = callback;
        this.context = context;
        this.wifiHelper = WifiController.getInstance(this.context);
    }

    @Override
    public final int matchHotspotSsid(String currentSsid) {
        // Compares currentSsid against element 0 of the helper's hotspot credentials. It returns 0
        // when there are no credentials, 1 on an exact, case-sensitive match, and 2 for an empty
        // SSID or a mismatch, and each outcome reports its own counter first. Example: credentials
        // naming "A" checked against currentSsid "a" return 2.
        String[] results = this.wifiHelper.getHotspotCredentials();
        if (results == null) {
            StatReporter.reportCount(91193);
            return 0;
        } else if (TextUtils.isEmpty(currentSsid)) {
            StatReporter.reportCount(91192);
            return 2;
        } else if (currentSsid.equals(results[0])) {
            StatReporter.reportCount(91191);
            return 1;
        } else {
            StatReporter.reportCount(91190);
            return 2;
        }
    }

    private void addStateTransitions() {
        // addState(child, parent) builds two chains under defaultState, which goes in first with a
        // null parent as the root. One chain is Wi-Fi enabling, enabled, disabling, disabled, with
        // connAp and connWiFi also hanging from enabled. The other is hotspot enabling, enabled,
        // disabling, disabled.
        addState(this.defaultState, null);
        addState(this.wifiEnablingState, this.defaultState);
        addState(this.wifiEnabledState, this.wifiEnablingState);
        addState(this.wifiDisablingState, this.wifiEnabledState);
        addState(this.connApState, this.wifiEnabledState);
        addState(this.connWiFiState, this.wifiEnabledState);
        addState(this.wifiDisabledState, this.wifiDisablingState);
        addState(this.wifiApEnablingState, this.defaultState);
        addState(this.wifiApEnabledState, this.wifiApEnablingState);
        addState(this.wifiApDisablingState, this.wifiApEnabledState);
        addState(this.wifiApDisabledState, this.wifiApDisablingState);
    }

    /**
     * Picks the starting state from the live radio state. wifiActive marks Wi-Fi as on or
     * changing; only when it is off or unknown does the hotspot state get a say.
     */
    private void initialState() {
        boolean wifiActive = false;
        switch (this.wifiHelper.getWifiState()) {
            case WifiManager.WIFI_STATE_DISABLED:
                transitionTo(this.wifiDisabledState);
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                transitionTo(this.wifiEnabledState);
                wifiActive = true;
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                transitionTo(this.wifiDisablingState);
                wifiActive = true;
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                transitionTo(this.wifiEnablingState);
                wifiActive = true;
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                transitionTo(this.defaultState);
                break;
            default:
                transitionTo(this.defaultState);
                break;
        }
        // Example: Wi-Fi reports DISABLED, so wifiDisabledState is requested and wifiActive stays
        // false. If the hotspot then reports 13, transitionTo is called again with
        // wifiApEnabledState. When Wi-Fi reports ENABLED, the hotspot state is never read.
        if (!wifiActive) {
            switch (this.wifiHelper.getWifiApState()) {
                case 10:
                    transitionTo(this.wifiApDisablingState);
                    return;
                case 11:
                    transitionTo(this.wifiApDisabledState);
                    return;
                case 12:
                    transitionTo(this.wifiApEnablingState);
                    return;
                case 13:
                    transitionTo(this.wifiApEnabledState);
                    return;
                // 14, like any value outside 10 to 13, falls back to defaultState.
                case 14:
                    transitionTo(this.defaultState);
                    return;
                default:
                    transitionTo(this.defaultState);
                    return;
            }
        }
    }

    @Override
    public final boolean isRunning() {
        // Reads the volatile flag without taking the lock. It stays false while start is still
        // waiting in startNow.
        return this.started;
    }

    @Override
    public final synchronized void start(final TransferController.DoneListener listener) {
        // A start while already running only reports done, without registering a second receiver.
        if (this.started) {
            listener.onDone();
        } else {
            // startTime is stamped before registering, so startNow's wait counts from this call.
            this.startTime = System.currentTimeMillis();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            // The receiver is registered before the machine exists, so the three broadcasts above
            // can arrive during the wait.
            this.wifiReceiver = new WifiStateReceiver(this);
            this.context.registerReceiver(this.wifiReceiver, intentFilter);
            startNow(listener);
        }
    }

    private void startNow(final TransferController.DoneListener listener) {
        // Polls every 100 ms until pendingStart is set or 3000 ms have passed since
        // start stamped startTime. After that it starts anyway. Example: if the flag
        // never turns true, about 30 re-posts happen and the machine starts near the 3 s mark.
        if (!this.pendingStart.get() && System.currentTimeMillis() - this.startTime < 3000) {
            // new Handler() binds to the calling thread's Looper, so start must run on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Runs on the Handler's thread under the same lock as start and cancel. A null
                    // wifiReceiver means cancel ran in the meantime, so polling stops and listener
                    // is never told done.
                    synchronized (WifiApController.this) {
                        if (WifiApController.this.wifiReceiver != null) {
                            WifiApController.this.startNow(listener);
                        }
                    }
                }
            }, 100);
        } else if (this.started) {
            // If started is already true when the wait ends, the tree is not built again and the
            // listener is only told done.
            listener.onDone();
        } else {
            // The state tree and initial state must be in place before startStateMachine. started
            // turns true only after the machine runs, so isRunning reports false until then.
            addStateTransitions();
            initialState();
            // The Wi-Fi lock taken here is released only in cancel's started branch.
            this.wifiHelper.acquireWifiLock();
            super.startStateMachine();
            this.started = true;
            if (listener != null) {
                listener.onDone();
            }
        }
    }

    @Override
    public final synchronized void cancel() {
        new StringBuilder("stopStateMachine, mStart=").append(this.started);
        // When the machine runs, teardown stops it, unregisters the receiver, releases the Wi-Fi
        // lock, clears started, then calls stopCallback. The else branch covers a cancel during
        // startNow's wait, where only the receiver exists; nulling it ends the poll, and
        // stopCallback is not called.
        if (this.started) {
            super.stopStateMachine();
            this.context.unregisterReceiver(this.wifiReceiver);
            this.wifiReceiver = null;
            this.wifiHelper.releaseWifiLock();
            this.started = false;
            if (this.stopCallback != null) {
                this.stopCallback.onStop();
            }
        } else if (this.wifiReceiver != null) {
            this.context.unregisterReceiver(this.wifiReceiver);
            this.wifiReceiver = null;
        }
    }

    @Override
    public final synchronized void connectAp(String ssid, String password) {
        new StringBuilder("connAp() currentState ").append(getCurrentState().getName());
        // ssid is recorded before the message is sent, whichever path the message then takes.
        this.ssid = ssid;
        Message message = obtainMessage();
        message.what = 0;
        Bundle bundle = new Bundle();
        // SSID and PWD are the keys the states read back when they call wifiHelper.connectAp.
        bundle.putString("SSID", ssid);
        bundle.putString("PWD", password);
        message.setData(bundle);
        IState currentState = getCurrentState();
        int wifiState = this.wifiHelper.getWifiState();
        // The machine may still sit in wifiApDisabledState while Wi-Fi already reports
        // enabled. In that case the connect is deferred behind a close-Wi-Fi request. A disabled state
        // that later sees the deferred connect turns Wi-Fi back on and defers it again.
        if (currentState == this.wifiApDisabledState && wifiState == WifiManager.WIFI_STATE_ENABLED) {
            deferMessage(message);
            sendMessage(3);
        } else {
            sendMessage(message);
        }
    }

    @Override
    public final synchronized void openWifi(TransferController.StateListener state) {
        new StringBuilder("openWiFi() currentState ").append(getCurrentState());
        // Outside API 25 (N_MR1), or whenever the hotspot is off, open-Wi-Fi goes straight to the
        // machine. On API 25 with the hotspot on, the request is held until the hotspot closes and
        // state.onStateChange(true) tells the caller. With a null state on that path, nothing is
        // sent and nothing is registered.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1 || !this.wifiHelper.isWifiApEnabled()) {
            sendMessage(2);
        } else if (state != null) {
            // Removes itself before sending, so it fires at most once. A later clearApCloseListeners()
            // empties the list and drops it unfired.
            addApCloseListener(new TransferController.ApCloseListener() {
                @Override
                public final void onApClosed() {
                    WifiApController.this.removeApCloseListener(this);
                    WifiApController.this.sendMessage(2);
                }
            });
            state.onStateChange(true);
        }
    }

    @Override
    public final synchronized void openAp(String ssid, TransferController.StateListener onStatusChangeListener, boolean apEnabled) {
        Message message;
        new StringBuilder("openAP() currentState ").append(getCurrentState().getName());
        // On API levels other than 25, the request follows connectAp's pattern and is deferred
        // behind close-Wi-Fi when the machine sits in wifiApDisabledState while Wi-Fi reports
        // enabled. On API 25, openCallback is left untouched, and the machine is asked only when
        // the hotspot is already on and apEnabled is true. Otherwise the listener gets
        // onStateChange(true) when the hotspot is on, or onStateChange(false) when it is off.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            this.openCallback = onStatusChangeListener;
            message = obtainMessage(ssid);
            IState currentState = getCurrentState();
            int wifiState = this.wifiHelper.getWifiState();
            if (currentState == this.wifiApDisabledState && wifiState == WifiManager.WIFI_STATE_ENABLED) {
                deferMessage(message);
                sendMessage(3);
                return;
            }
            sendMessage(message);
        } else if (this.wifiHelper.isWifiApEnabled()) {
            if (apEnabled) {
                new StringBuilder("AP已经打开").append(getCurrentState());
                // If the machine sits in WiFiApEnabledState, this code 4 leads to requestScan
                // rather than reopening the hotspot.
                message = obtainMessage(ssid);
            } else {
                new StringBuilder("AP已经打开，提示用户关闭再开").append(getCurrentState());
                onStatusChangeListener.onStateChange(true);
                return;
            }
            sendMessage(message);
        } else {
            onStatusChangeListener.onStateChange(false);
        }
    }

    @Override
    public final synchronized void closeAp() {
        new StringBuilder("closeAp() currentState ").append(getCurrentState().getName()).append(", mStart=").append(this.started);
        // Always just sends code 5, and the current state decides what follows. For example,
        // WiFiApEnablingState defers it, while WiFiApDisabledState consumes it with no call.
        sendMessage(5);
    }

    @Override
    public final String getIpAddress() {
        // These six methods go straight to the helper without the lock and without the state
        // machine, so they are not ordered with requests still queued or deferred there.
        return this.wifiHelper.getIpAddress();
    }

    @Override
    public final boolean isWifiApEnabled() {
        return this.wifiHelper.isWifiApEnabled();
    }

    @Override
    public final boolean isWifiEnabled() {
        return this.wifiHelper.isWifiEnabled();
    }

    @Override
    public final boolean isFiveGhzConnected() {
        return this.wifiHelper.isFiveGhzConnected();
    }

    @Override
    public final void reconnectLastWifi() {
        this.wifiHelper.reconnectLastWifi();
    }

    @Override
    public final void saveCurrentNetworkId() {
        this.wifiHelper.saveCurrentNetworkId();
    }

    @Override
    public final synchronized void addWifiListener(TransferController.WifiListener wifi) {
        new StringBuilder("addWiFiListener ").append(wifi);
        // Checking contains before add makes a repeated add a no-op, so each listener hears each
        // result once.
        if (!wifiListeners.contains(wifi)) {
            wifiListeners.add(wifi);
        }
    }

    @Override
    public final synchronized void addApListener(TransferController.ApListener ap) {
        new StringBuilder("addApListener ").append(ap);
        if (!apListeners.contains(ap)) {
            apListeners.add(ap);
        }
    }

    @Override
    public final synchronized void addApCloseListener(TransferController.ApCloseListener apClose) {
        new StringBuilder("addApCloseListener ").append(apClose);
        if (!apCloseListeners.contains(apClose)) {
            apCloseListeners.add(apClose);
        }
    }

    @Override
    public final synchronized void removeApCloseListener(TransferController.ApCloseListener apClose) {
        // Removing a listener that is not in the list leaves the list unchanged.
        apCloseListeners.remove(apClose);
    }

    @Override
    public final synchronized void clearApCloseListeners() {
        // Drops every ApCloseListener, including a one-shot still waiting from openWifi.
        apCloseListeners.clear();
    }

    @Override
    public final synchronized void removeWifiListener(TransferController.WifiListener wifi) {
        new StringBuilder("removeWiFiListener ").append(wifi);
        wifiListeners.remove(wifi);
    }

    @Override
    public final synchronized void removeApListener(TransferController.ApListener ap) {
        new StringBuilder("removeApListener ").append(ap);
        apListeners.remove(ap);
    }

    final void notifyApClosed() {
        synchronized (this) {
            // Listeners run on the caller's thread while this instance's lock is held.
            if (!apCloseListeners.isEmpty()) {
                // The loop walks a CopyOnWriteArrayList snapshot, so a listener may remove itself
                // inside onApClosed without disturbing the iteration.
                for (TransferController.ApCloseListener apCloseListener : apCloseListeners) {
                    apCloseListener.onApClosed();
                }
            }
        }
    }

    final synchronized void requestScan() {
        // Hands the helper a new WifiStatusForwarder bound to this controller. It is reached from
        // WiFiApEnabledState on an open-hotspot request.
        this.wifiHelper.setStatusListener(new WifiStatusForwarder(this));
    }

    final void notifyWifiResult(boolean success, String ssid, String ip, String msg) {
        synchronized (this) {
            // The counter is reported before any listener runs, once per result, even when no
            // listener is registered.
            if (success) {
                StatReporter.reportCount(90715);
            } else {
                StatReporter.reportCount(90716);
            }
            for (TransferController.WifiListener wifiListener : wifiListeners) {
                wifiListener.onWifiResult(success, ssid, ip, msg);
            }
        }
    }

    @Override
    public final void addWifiStateListener(TransferController.WifiStateListener stateListener) {
        synchronized (WifiApController.class) {
            // Locks on the class rather than the instance and skips the contains check. Adding the
            // same listener twice therefore makes it hear each change twice, and one remove call
            // takes out only the first occurrence.
            stateListeners.add(stateListener);
        }
    }

    @Override
    public final void removeWifiStateListener(TransferController.WifiStateListener stateListener) {
        synchronized (WifiApController.class) {
            stateListeners.remove(stateListener);
        }
    }

    final void notifyStateChanged(boolean opened) {
        synchronized (this) {
            // The loop reads a snapshot of the copy-on-write list, so adds and removes made
            // meanwhile under the class lock do not affect this pass.
            for (TransferController.WifiStateListener stateListener : stateListeners) {
                stateListener.onWifiStateChanged(opened);
            }
        }
    }

    /**
     * Called by cancel only after a full teardown of a machine that had started.
     */
    public interface StopCallback {
        void onStop();
    }
}
