package com.tencent.qqpimsecure.pushcore.connect;

/** Holds the one PushCore of the service process. */
public final class ConnectManager {
    private static final ConnectManager INSTANCE = new ConnectManager();
    private final PushCore core = new PushCore();

    public static ConnectManager getInstance() {
        return INSTANCE;
    }

    public PushCore getCore() {
        return core;
    }
}
