// Stand-in for the GDT ad SDK, not served: Options, only what the project calls.
package com.qq.e.comm.plugin.factory;

public class Options {

    public Object imageUri;

    public Object listener;
}
