/*
 * Relays in-process local broadcasts with action "F" to one registered listener as BtDeviceEvent
 * objects. register stores the listener and then subscribes through LocalBroadcastManager, and
 * unregister clears it and unsubscribes. onReceive reads three int extras and a parcelable device,
 * and forwards them only when the parcelable is a BluetoothDevice and a listener is set.
 */
package com.tencent.transfer.broadcast.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.transfer.broadcast.BtDeviceEvent;
import com.tencent.transfer.broadcast.BtEventListener;
import com.tencent.transfer.AppContextHolder;

public class BTReceiver extends BroadcastReceiver
{
  private BtEventListener listener;
  
  public final void register(BtEventListener paramBtEventListener)
  {
    this.listener = paramBtEventListener;
    IntentFilter filter = new IntentFilter();
    filter.addAction("F");
    LocalBroadcastManager.getInstance(AppContextHolder.context).registerReceiver(this, filter);
  }
  
  public final void unregister()
  {
    // Clearing the listener first means any broadcast still delivered after this point hits the
    // null check in onReceive and is dropped.
    this.listener = null;
    LocalBroadcastManager.getInstance(AppContextHolder.context).unregisterReceiver(this);
  }
  
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String action = paramIntent.getAction();
    if (TextUtils.isEmpty(action)) {
      return;
    }
    if ("F".equals(action))
    {
      // Int extras that are absent default to 0.
      int i = paramIntent.getIntExtra("D_PR", 0);
      int j = paramIntent.getIntExtra("D_PF", 0);
      int k = paramIntent.getIntExtra("D_O_V", 0);
      Parcelable parcelable = paramIntent.getParcelableExtra("D_D");
      if ((parcelable instanceof BluetoothDevice))
      {
        BluetoothDevice device = (BluetoothDevice)parcelable;
        // The field is copied to a local, so the null check and the call use the same reference
        // even if unregister runs in between.
        BtEventListener currentListener = this.listener;
        if (currentListener != null) {
          currentListener.onDeviceEvent(new BtDeviceEvent(i, j, k, device));
        }
      }
    }
  }
}
