// Stand-in for the vivo push SDK, not served: class VivoPushException, only what the project calls.
package com.vivo.push.util;

public class VivoPushException {

    public void printStackTrace() {}
}
