// Stand-in for the maker's EP service adapter, not served: without the host framework no service is found.
package com.tencent.ep.common.adapt;

public class ServiceAdapter {

    public static <T> T getService(Class<T> clazz) {
        return null;
    }
}
