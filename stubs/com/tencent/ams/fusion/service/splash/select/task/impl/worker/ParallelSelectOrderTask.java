// Stand-in for the maker's ad SDK (AMS), not served: ParallelSelectOrderTask, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task.impl.worker;

import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTask;

import com.tencent.ams.fusion.service.splash.select.task.impl.SelectOrderTaskRequestImpl;

public class ParallelSelectOrderTask implements SelectOrderTask {

    public void setRequest(SelectOrderTaskRequestImpl request) {}

    public void addTask(RealTimeSelectOrderTask task) {}

    public void addTask(LocalSelectOrderTask task) {}
}
