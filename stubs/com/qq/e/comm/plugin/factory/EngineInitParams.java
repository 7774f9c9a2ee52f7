// Stand-in for the GDT ad SDK, not served: EngineInitParams, only what the project calls.
package com.qq.e.comm.plugin.factory;

public class EngineInitParams {

    public Object providers;

    public Object imageLoader;
}
