/*
 * A started Android service that drives Bluetooth scanning, advertising and GATT connection
 * through intent actions. Each static helper sets an action on one shared intent and calls
 * startService. onStartCommand then dispatches on that action, creating a BtScanner or
 * BtAdvertiser the first time one is needed and reusing it for later commands. terminate stops the
 * service with the same intent, and binding is not supported because onBind returns null.
 */
package com.tencent.transfer.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import com.tencent.transfer.BtScanner;
import com.tencent.transfer.BtAdvertiser;
import com.tencent.transfer.AppContextHolder;

public class BTService
  extends Service
{
  /**
   * Every static helper shares this intent and overwrites its action just before calling
   * startService, so startScan followed by stopScan sends "SCAN" and then "SCAN_STOP".
   */
  private static Intent serviceIntent = new Intent(AppContextHolder.context, BTService.class);
  private BtScanner scanner;
  private BtAdvertiser advertiser;
  
  public static void startAdvertising()
  {
    serviceIntent.setAction("ADVERTISING");
    AppContextHolder.context.startService(serviceIntent);
  }
  
  public static void startScan()
  {
    serviceIntent.setAction("SCAN");
    AppContextHolder.context.startService(serviceIntent);
  }
  
  public static void stopAdvertising()
  {
    serviceIntent.setAction("ADVERTISING_STOP");
    AppContextHolder.context.startService(serviceIntent);
  }
  
  public static void stopScan()
  {
    serviceIntent.setAction("SCAN_STOP");
    AppContextHolder.context.startService(serviceIntent);
  }
  
  public static void terminate()
  {
    Intent intent = serviceIntent;
    if (intent != null) {
      AppContextHolder.context.stopService(intent);
    }
  }
  
  public IBinder onBind(Intent intent)
  {
    return null;
  }
  
  public void onCreate()
  {
    super.onCreate();
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  public void onRebind(Intent intent)
  {
    super.onRebind(intent);
  }
  
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // The system can restart a service with a null intent, and with no action to read nothing is
    // dispatched.
    if (intent == null) {
      return super.onStartCommand(intent, flags, startId);
    }
    String action = intent.getAction();
    if ("SCAN".equals(action))
    {
      if (this.scanner == null) {
        this.scanner = new BtScanner();
      }
      this.scanner.startScan();
    }
    else if ("ADVERTISING".equals(action))
    {
      if (this.advertiser == null) {
        this.advertiser = new BtAdvertiser();
      }
      this.advertiser.startAdvertising();
    }
    else if ("SCAN_STOP".equals(action))
    {
      // Stop commands also create the object if it is missing, so stopping before any start calls
      // stopScan on a fresh scanner instead of failing on null.
      if (this.scanner == null) {
        this.scanner = new BtScanner();
      }
      this.scanner.stopScan();
    }
    else if ("ADVERTISING_STOP".equals(action))
    {
      if (this.advertiser == null) {
        this.advertiser = new BtAdvertiser();
      }
      this.advertiser.stopAdvertising();
    }
    else if ("CONN_GATT".equals(action))
    {
      // CONN_GATT expects a BluetoothDevice under the "BT" extra and is ignored when that extra is
      // missing or of another type.
      Parcelable parcelable = intent.getParcelableExtra("BT");
      if ((parcelable instanceof BluetoothDevice))
      {
        BluetoothDevice device = (BluetoothDevice)parcelable;
        if (this.scanner == null) {
          this.scanner = new BtScanner();
        }
        this.scanner.connectGatt(device);
      }
    }
    // Every action, including unrecognised ones that fall through all branches, returns the
    // superclass's default start mode.
    return super.onStartCommand(intent, flags, startId);
  }
  
  public boolean onUnbind(Intent intent)
  {
    return super.onUnbind(intent);
  }
}
