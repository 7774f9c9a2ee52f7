// Stand-in for the GDT ad SDK, not served: IFileProviderUri, only what the project calls.
package com.qq.e.comm.plugin.factory;

public class IFileProviderUri {
}
