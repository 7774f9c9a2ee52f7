// Stand-in for the maker's ad SDK (AMS), not served: Utils, only what the project calls.
package com.tencent.ams.fusion.utils;

public class Utils {

    public static boolean isEmpty(Object[] array) { return array == null || array.length == 0; }
}
