// Stand-in for the maker's ad SDK (AMS), not served: LocalSelectOrderTask, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task.impl.worker;

import com.tencent.ams.fusion.service.splash.select.task.impl.SelectOrderTaskRequestImpl;

public class LocalSelectOrderTask {

    public void setRequest(SelectOrderTaskRequestImpl request) {}
}
