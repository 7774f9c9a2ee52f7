// Stand-in for the GDT ad SDK, not served: BasePresenter, only what the project calls: a module's
// presenter names the module interfaces it serves.
package com.qq.e.comm.plugin.router;

import java.util.Map;

public abstract class BasePresenter {

    public abstract Map<Class<? extends ModuleApi>, ModuleApi> getModuleApi();
}
