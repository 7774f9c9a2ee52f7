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
   * Every static command reuses this one Intent and sets its action just before startService.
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
    Intent localIntent = serviceIntent;
    if (localIntent != null) {
      AppContextHolder.context.stopService(localIntent);
    }
  }
  
  /**
   * Binding is not supported. The service is driven only through startService commands.
   */
  public IBinder onBind(Intent paramIntent)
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
  
  public void onRebind(Intent paramIntent)
  {
    super.onRebind(paramIntent);
  }
  
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    // A null Intent, as on a restart by the system, carries no command and is ignored.
    if (paramIntent == null) {
      return super.onStartCommand(paramIntent, paramInt1, paramInt2);
    }
    String str = paramIntent.getAction();
    if ("SCAN".equals(str))
    {
      if (this.scanner == null) {
        this.scanner = new BtScanner();
      }
      this.scanner.startScan();
    }
    else if ("ADVERTISING".equals(str))
    {
      if (this.advertiser == null) {
        this.advertiser = new BtAdvertiser();
      }
      this.advertiser.startAdvertising();
    }
    else if ("SCAN_STOP".equals(str))
    {
      // A stop can arrive before any start, so an instance is created for it to act on.
      if (this.scanner == null) {
        this.scanner = new BtScanner();
      }
      this.scanner.stopScan();
    }
    else if ("ADVERTISING_STOP".equals(str))
    {
      // A stop can arrive before any start, so an instance is created for it to act on.
      if (this.advertiser == null) {
        this.advertiser = new BtAdvertiser();
      }
      this.advertiser.stopAdvertising();
    }
    else if ("CONN_GATT".equals(str))
    {
      Parcelable parcelable = paramIntent.getParcelableExtra("BT");
      // Without a BluetoothDevice under "BT" the request is ignored, and no scanner is created for
      // it.
      if ((parcelable instanceof BluetoothDevice))
      {
        BluetoothDevice device = (BluetoothDevice)parcelable;
        if (this.scanner == null) {
          this.scanner = new BtScanner();
        }
        this.scanner.connectGatt(device);
      }
    }
    return super.onStartCommand(paramIntent, paramInt1, paramInt2);
  }
  
  public boolean onUnbind(Intent paramIntent)
  {
    return super.onUnbind(paramIntent);
  }
}
