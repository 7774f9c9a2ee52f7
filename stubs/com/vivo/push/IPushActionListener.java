// Stand-in for the vivo push SDK, not served: class IPushActionListener, only what the project calls.
package com.vivo.push;

public class IPushActionListener {

    public void onStateChanged(int errorCode) {}
}
