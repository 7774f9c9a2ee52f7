// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderTaskListener, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task;

public class SelectOrderTaskListener {

    public void onTaskStart(SelectOrderTask selectOrderTask) {}

    public void onTaskFinish(SelectOrderTask selectOrderTask) {}
}
