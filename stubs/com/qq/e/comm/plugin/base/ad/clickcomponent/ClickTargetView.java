// Stand-in for the GDT ad SDK, not served: ClickTargetView, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent;

import android.content.Context;

public class ClickTargetView {

    public Context getContext() { return null; }

    public static Object getClickScene() { return null; }
}
