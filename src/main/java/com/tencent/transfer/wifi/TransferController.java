/*
 * Declares the contract for a component that handles Wi-Fi networking: starting and closing a
 * hotspot, switching Wi-Fi on, joining a network by SSID and password, saving and returning to an
 * earlier network, and reporting the IP address, band and radio state. Only method signatures are
 * given, so call order and threading are left to the implementing class.
 */
package com.tencent.transfer.wifi;

/**
 * AP-close, AP, Wi-Fi state and Wi-Fi listeners come in add/remove pairs. State and done listeners
 * can only be added here, and openAp takes its own StateListener directly.
 */
public abstract interface TransferController
{
  /**
   * Clears all registered AP-close listeners at once, whereas removeApCloseListener drops a single
   * one.
   */
  public abstract void clearApCloseListeners();

  public abstract void saveCurrentNetworkId();

  public abstract void addApCloseListener(ApCloseListener listener);

  public abstract void addApListener(ApListener listener);

  public abstract void addWifiStateListener(WifiStateListener listener);

  public abstract void addWifiListener(WifiListener listener);

  public abstract void removeApCloseListener(ApCloseListener listener);

  public abstract void removeApListener(ApListener listener);

  public abstract void removeWifiStateListener(WifiStateListener listener);

  public abstract void removeWifiListener(WifiListener listener);

  public abstract void connectAp(String ssid, String password);

  public abstract boolean isRunning();

  public abstract void cancel();

  public abstract void closeAp();

  public abstract void reconnectLastWifi();

  public abstract void openAp(String ssid, StateListener listener, boolean apEnabled);

  public abstract void openWifi(StateListener listener);

  public abstract void start(DoneListener listener);

  public abstract int matchHotspotSsid(String ssid);

  public abstract String getIpAddress();

  public abstract boolean isFiveGhzConnected();

  public abstract boolean isWifiApEnabled();

  public abstract boolean isWifiEnabled();

  public static abstract interface WifiListener
  {
    public abstract void onWifiResult(boolean success, String ssid, String ip, String gateway);
  }

  public static abstract interface WifiStateListener
  {
    public abstract void onWifiStateChanged(boolean opened);
  }

  /**
   * onApFailed carries no detail. onApStarted supplies the hotspot's SSID and password.
   */
  public static abstract interface ApListener
  {
    public abstract void onApFailed();

    public abstract void onApStarted(String ssid, String password);
  }

  public static abstract interface ApCloseListener
  {
    public abstract void onApClosed();
  }

  /**
   * Implementers must supply both callbacks: onStart takes no arguments, and onStateChange takes a
   * single boolean.
   */
  public static abstract interface StateListener
  {
    public abstract void onStateChange(boolean state);

    public abstract void onStart();
  }

  public static abstract interface DoneListener
  {
    public abstract void onDone();
  }
}
