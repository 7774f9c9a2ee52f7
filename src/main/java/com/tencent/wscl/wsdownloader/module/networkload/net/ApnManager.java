/*
 * Keeps process-wide static network state (type code, APN or Wi-Fi name, proxy flag and address,
 * connection flag and signal levels) for other code to read through static fields and getters.
 * init() takes a first snapshot with refresh(), then registers a NetworkChangeReceiver for
 * connectivity broadcasts, which calls refresh() again on each change, and a
 * SignalStrengthListener that writes gsmLevel. refresh() queries ConnectivityManager and rewrites
 * the fields under the class lock, falling back to reset() when information is missing or any
 * exception is thrown. init() dereferences SdkGlobals.appContext, so that must be set before it is
 * called.
 */
package com.tencent.wscl.wsdownloader.module.networkload.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.util.Locale;

/**
 * 维护一份网络的连接通信信息
 */
public class ApnManager {
	
	/**
	 * 监听android 网络变动的receiver .
	 */
	private static BroadcastReceiver mReceiver = new NetworkChangeReceiver();
	
	/**
	 * Turns each signal-strength callback into a 0 to 5 level stored in gsmLevel; init() registers
	 * it with the telephony service.
	 */
	public static final class SignalStrengthListener extends
			PhoneStateListener {

		@Override
		public final void onSignalStrengthsChanged(
				final SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			int level = 0;
			int asu = signalStrength.getGsmSignalStrength();
			// Example: asu 10 gives -93 dBm, which is level 3. asu 99 means unknown and gives level
			// 0.
			final int dbm = asu * 2 - 113;
			level = asu == 99 ? 0 : gsmSignalLevel(dbm);			
			gsmLevel = level;			
		}
	}

	/** CMWAP接入点 */
	public static String APN_CMWAP = "cmwap";
	/** CMNET接入点 */
	public static String APN_CMNET = "cmnet";
	/** 3GWAP接入点 */
	public static String APN_3GWAP = "3gwap";
	/** 3GNET接入点 */
	public static String APN_3GNET = "3gnet";
	/** UNIWAP接入点 */
	public static String APN_UNIWAP = "uniwap";
	/** UNINET接入点 */
	public static String APN_UNINET = "uninet";
	/** CTWAP接入点 */
	public static String APN_CTWAP = "ctwap";
	/** CTNET接入点 */
	public static String APN_CTNET = "ctnet";
	/** 特殊拨号代码 */
	public static String SPECIAL_DIAL_CODE = "#777";

	/**
	 * Shared static state, written in refresh() under the class lock and read without it, hence volatile.
	 */
	public static volatile String mApnName = ""; //$NON-NLS-1$
	public static volatile String mProxyAddress = ""; //$NON-NLS-1$
	public static volatile int gsmLevel = 0;
	public static volatile int wifiLevel = 0;
	/** 网络状态 */
	private volatile static boolean mNetworkOk = true;
	/** 当前接入点的类型 */
	private static volatile int mNetType = 0;
	/** 是否是代理连接 */
	private static volatile boolean mIsProxy = false;

	/** 是否正在更新中 */
	private static volatile boolean mUpdating = false;

	public static void init() {
		// The first refresh runs before the receiver is registered, so the static fields hold a
		// snapshot before any broadcast arrives.
		refresh();
		logApnInfo();
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		SdkGlobals.appContext.getApplicationContext().registerReceiver(mReceiver, filter);

		TelephonyManager phoneMgr = (TelephonyManager) SdkGlobals.appContext
				.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (phoneMgr != null) {
			// Skipped when no telephony service is available, leaving gsmLevel at its last value,
			// 0 initially.
			phoneMgr.listen(new SignalStrengthListener(),
					PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
							| PhoneStateListener.LISTEN_SERVICE_STATE);
		}
	}

	/**
	 * 检查网络环境，更新相关状态信息
	 */
	public static void refresh() {
		// A refresh already under way makes a new call return at once with the values as they
		// stand, instead of waiting on the class lock.
		if (mUpdating) {
			return;
		}
		mUpdating = true;
		synchronized (ApnManager.class) {
			try {
				ConnectivityManager connectivity = (ConnectivityManager) SdkGlobals.appContext
						.getApplicationContext().getSystemService(
								Context.CONNECTIVITY_SERVICE);
				// With no connectivity service, or below with no active network, all fields go
				// back to defaults and the network is marked down.
				if (connectivity == null) {
					reset();
					mNetworkOk = false;
					return;
				}

				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info == null) {
					reset();
					mNetworkOk = false;
					return;
					
				}
				// mNetworkOk follows isConnected(), but the type and proxy fields below are still
				// filled from the network info even when it is not connected.
				if (info.isConnected()) {
					mNetworkOk = true;
				} else {
					mNetworkOk = false;
				}
				// 获取接入点类型
				int nType = info.getType();
				// Wi-Fi is type code 1 and never a proxy; mApnName holds "wifi_" plus SSID and
				// BSSID, and the method returns before the APN parsing below.
				if (nType == ConnectivityManager.TYPE_WIFI) {
					mNetType = 1;

					// 如果是WIFI,肯定不是代理
					mIsProxy = false;
					mProxyAddress = ""; //$NON-NLS-1$
					// 对于Wifi,我们用apn name保存wifi名称和bssid

					WifiManager wifiManager = (WifiManager) SdkGlobals.appContext
							.getApplicationContext().getSystemService(
									Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();

					// 更新wifi强度
					if (wifiInfo.getBSSID() != null) {
						// Updated only when a BSSID is reported; otherwise the previous wifiLevel
						// is kept.
						int level = wifiSignalLevel(wifiInfo.getRssi());
						wifiLevel = level;
					}
					mApnName = "wifi_" + wifiInfo.getSSID() + "_" + wifiInfo.getBSSID(); //$NON-NLS-1$
					return;
				}
				// 保存apn name
				String apnName = info.getExtraInfo();
				// A non-Wi-Fi network without extra info gets default fields via reset(), while
				// mNetworkOk keeps the value just set from isConnected().
				if (apnName == null) {
					reset();
					return;
				}
				// Trimmed and lower-cased with a fixed locale so the contains() checks against the
				// lowercase APN constants match whatever the device locale or case, e.g. " CMWAP "
				// becomes "cmwap".
				mApnName = apnName.trim().toLowerCase(Locale.ENGLISH);
				// 判断接入点类型
				if (nType == ConnectivityManager.TYPE_MOBILE) {
					// GPRS, EDGE and CDMA subtypes give code 2, LTE gives 4, any other mobile
					// subtype gives 3; non-mobile networks give 0.
					int type = info.getSubtype();
					if (type == TelephonyManager.NETWORK_TYPE_GPRS
							|| type == TelephonyManager.NETWORK_TYPE_EDGE
							|| type == TelephonyManager.NETWORK_TYPE_CDMA) {
						mNetType = 2;
					} else if (type == TelephonyManager.NETWORK_TYPE_LTE) {
						mNetType = 4; // LTE
					} else {
						mNetType = 3;
					}
				} else {
					mNetType = 0;
				}
				// 判断是否为代理方式接入
				if (mApnName.contains(APN_3GWAP)) {
					mIsProxy = true;
					mProxyAddress = "10.0.0.172"; //$NON-NLS-1$
				} else if (mApnName.contains(APN_CMWAP)) {
					mIsProxy = true;
					mProxyAddress = "10.0.0.172"; //$NON-NLS-1$
				} else if (mApnName.contains(APN_UNIWAP)) {
					mIsProxy = true;
					mProxyAddress = "10.0.0.172"; //$NON-NLS-1$
				} else if (mApnName.contains(APN_CTWAP)) {
					mIsProxy = true;
					mProxyAddress = "10.0.0.200"; //$NON-NLS-1$
				} else {
					// Reached when the APN contains none of the four WAP names; the chain above
					// tests them in order, and the first substring match sets the proxy flag and
					// its fixed address.
					mIsProxy = false;
					mProxyAddress = ""; //$NON-NLS-1$
				}
			} catch (Exception e) {
				// Any runtime failure while querying the services is printed and clears the type,
				// name and proxy fields; mNetworkOk keeps its last value.
				e.printStackTrace();
				reset();

			} finally {
				// Cleared in finally so that neither an early return nor an exception leaves later
				// refreshes being skipped.
				mUpdating = false;
			}
		}
	}

	/**
	 * 返回代理接入点的代理地址。
	 * 
	 * @return 返回代理接入点的代理地址。
	 */
	public static String getProxyAddress() {
		return mProxyAddress;
	}

	/**
	 * 将状态标志恢复初始状态
	 */
	private static void reset() {
		// reset() leaves mNetworkOk, gsmLevel and wifiLevel untouched; callers set mNetworkOk
		// themselves where needed.
		mApnName = ""; //$NON-NLS-1$
		mNetType = 0;
		mIsProxy = false;
		mProxyAddress = ""; //$NON-NLS-1$
	}

	/**
	 * 返回当前是否是代理接入点。
	 */
	public static boolean isProxy() {
		return mIsProxy;
	}

	/**
	 * 拼接当前接入点信息（结果未被使用）
	 */
	public static void logApnInfo() {
		StringBuilder strBuffer = new StringBuilder();
		strBuffer.append("showApnInfo..."); //$NON-NLS-1$
		strBuffer.append(" Apn:"); //$NON-NLS-1$ 
		strBuffer.append(mApnName);
		strBuffer.append(",sIsNetworkOk:");//$NON-NLS-1$ 
		strBuffer.append(mNetworkOk);
		strBuffer.append(",sNetType:");//$NON-NLS-1$ 
		strBuffer.append(mNetType);
		strBuffer.append(",sIsProxy:");//$NON-NLS-1$ 
		strBuffer.append(mIsProxy);
		strBuffer.append(",sProxyAddress:");//$NON-NLS-1$ 
		strBuffer.append(mProxyAddress);
	}

	private static int wifiSignalLevel(int rssi) {
		// From API 14 the platform bucketing into five levels, 0 to 4, is used; older releases
		// fall back to a linear scale between -100 and -55 dBm.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return WifiManager.calculateSignalLevel(rssi, 5);
		}
		if (rssi <= -100) {
			return 0;
		}
		if (rssi >= -55) {
			return 4;
		}
		// Example: rssi -70 gives (30 × 4) / 45 = 2.67, truncated to level 2.
		return (int) ((rssi - (-100)) * 4.0f / (-55 - (-100)));
	}

	/**
	 * 将移动信号强度转 化成0~5表示
	 * 
	 * @param dbm 信号强度（dBm）
	 * @return 0~5的信号等级
	 */
	public static int gsmSignalLevel(int dbm) {
		// At or below -105 dBm is level 0 and at or above -85 dBm level 5; between them the scale
		// is linear and truncated, e.g. -95 dBm gives 10 × 5 / 20 = 2.5, so level 2.
		if (dbm <= -105) {
			return 0;
		}
		if (dbm >= -85) {
			return 5;
		}
		return (int) ((dbm - (-105)) * 5.0f / (-85 - (-105)));
	}

	

}
