/*
 * Parcelable snapshot of the Wi-Fi and mobile NetworkInfo.State values, carried by the
 * NETWORK_CHANGED broadcast and by the handler message bundle.
 */
package com.tencent.transfer.background.networkchange;

import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;

public class NetworkChangeObject implements Parcelable {

    public NetworkInfo.State wifiState;
    public NetworkInfo.State mobileState;

    public static final Creator<NetworkChangeObject> CREATOR = new NetworkChangeObjectCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each state is written as its enum ordinal, with -1 standing for null; Wi-Fi is written
        // before mobile.
        dest.writeInt(this.wifiState == null ? -1 : this.wifiState.ordinal());
        dest.writeInt(this.mobileState == null ? -1 : this.mobileState.ordinal());
    }

    public NetworkChangeObject() {
    }

    protected NetworkChangeObject(Parcel in) {
        // Reads must follow the write order, Wi-Fi then mobile; -1 maps back to null and any other
        // value indexes State.values().
        int tmpWifiState = in.readInt();
        this.wifiState = tmpWifiState == -1 ? null : NetworkInfo.State.values()[tmpWifiState];
        int tmpMobileState = in.readInt();
        this.mobileState = tmpMobileState == -1 ? null : NetworkInfo.State.values()[tmpMobileState];
    }
}
