/*
 * Static facade over SysProxy: it stores a control listener for permission checks, forwards an
 * invoke listener to the SysProxy singleton, and keeps the context that SysProxy wraps.
 */
package com.tencent.ep.sysproxy.api;

import android.content.Context;

import epsysproxy.SysProxy;

public class SysProxyManager {
    /**
     * A new status starts as not done with a null result.
     */
    public static class InvokeStatus {
        public Object retInvoke;
        public boolean isDone;

        public InvokeStatus() {
            retInvoke = null;
            isDone = false;
        }
    }

    static Context wrappedContext;
    static ControlListener controlListener;

    /**
     * The defaults differ: with no listener set, isAllow returns true but isLocationAllow returns
     * false.
     */
    public static boolean isAllow() {
        if (controlListener != null)
            return controlListener.isAllow();
        else
            return true;
    }

    public static boolean isLocationAllow() {
        if (controlListener != null)
            return controlListener.isLocationAllow();
        else
            return false;
    }

    public static void setControlListener(ControlListener l) {
        controlListener = l;
    }

    public static void setInvokeListener(InvokeListener l) {

        SysProxy sysProxy = SysProxy.getInstance();
        sysProxy.setInvokeListener(l);
    }

    public static Context getWrappedContext() {
        return wrappedContext;
    }

    /**
     * getWrappedContext returns null until this has run; flags are passed unchanged to
     * SysProxy.wrapContext.
     */
    public static void wrappeContext(Context context, long flags) {
        SysProxy sysProxy = SysProxy.getInstance();
        wrappedContext = sysProxy.wrapContext(context, flags);
    }

}
