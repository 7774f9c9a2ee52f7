/*
 * Listener notified when reading phone state has been granted.
 */
package com.tencent.qqpim.mpermission.mpermission.callback;

public interface Callback {
    void onReadPhoneStateGranted();
}
