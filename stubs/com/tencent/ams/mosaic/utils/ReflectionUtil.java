// Stand-in for the maker's ad SDK (AMS), not served: ReflectionUtil, only what the project calls.
package com.tencent.ams.mosaic.utils;


public class ReflectionUtil {

    public static boolean setField(Object target, String fieldName, Object value) { return false; }
}
