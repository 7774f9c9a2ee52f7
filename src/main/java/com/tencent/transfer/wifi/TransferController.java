package com.tencent.transfer.wifi;

/**
 * Start, error, result and complete listeners come in add/remove pairs. State and done listeners
 * can only be added here, and openAp takes its own StateListener directly.
 */
public abstract interface TransferController
{
  public abstract void clearStartListeners();

  public abstract void saveCurrentNetworkId();

  public abstract void addStartListener(StartListener listener);

  public abstract void addErrorListener(ErrorListener listener);

  public abstract void addResultListener(ResultListener listener);

  public abstract void addCompleteListener(CompleteListener listener);

  public abstract void removeStartListener(StartListener listener);

  public abstract void removeErrorListener(ErrorListener listener);

  public abstract void removeResultListener(ResultListener listener);

  public abstract void removeCompleteListener(CompleteListener listener);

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

  public static abstract interface CompleteListener
  {
    public abstract void onComplete(boolean success, String code, String message, String extra);
  }

  public static abstract interface ResultListener
  {
    public abstract void onResult(boolean result);
  }

  /**
   * onFailed carries no detail. onFailedWithReason supplies a code and a message.
   */
  public static abstract interface ErrorListener
  {
    public abstract void onFailed();

    public abstract void onFailedWithReason(String code, String message);
  }

  public static abstract interface StartListener
  {
    public abstract void onBegin();
  }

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
