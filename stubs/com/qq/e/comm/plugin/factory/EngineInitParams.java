// Stand-in for the GDT ad SDK, not served: class EngineInitParams, only what the project calls.
package com.qq.e.comm.plugin.factory;

public class EngineInitParams {
}
