// Stand-in for the vivo push SDK, not served.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int errorCode);
}
