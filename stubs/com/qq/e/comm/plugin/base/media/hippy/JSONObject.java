// Stand-in for the GDT ad SDK, not served: JSONObject, only what the project calls.
package com.qq.e.comm.plugin.base.media.hippy;

public class JSONObject {
}
