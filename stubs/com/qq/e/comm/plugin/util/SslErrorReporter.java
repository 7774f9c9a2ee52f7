// Stand-in for the GDT ad SDK, not served: SslErrorReporter, only what the project calls.
package com.qq.e.comm.plugin.util;

import android.net.http.SslError;

public class SslErrorReporter {

    public static void report(SslError error) {}
}
