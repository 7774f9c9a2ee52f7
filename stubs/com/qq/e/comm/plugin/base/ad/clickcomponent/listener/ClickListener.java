// Stand-in for the GDT ad SDK, not served: ClickListener, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.listener;

public class ClickListener {
}
