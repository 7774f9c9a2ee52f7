package com.tencent.qqpimsecure.pushcore.api;

import android.util.SparseArray;

/** The services that the host of the push core registers by id, such as its PushCallback (10003). */
public final class ServiceCenter {
    private static final ServiceCenter INSTANCE = new ServiceCenter();
    private final SparseArray<Object> services = new SparseArray<Object>();

    public static ServiceCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void registerService(int id, Object service) {
        services.put(id, service);
    }

    public synchronized Object getService(int id) {
        return services.get(id);
    }
}
