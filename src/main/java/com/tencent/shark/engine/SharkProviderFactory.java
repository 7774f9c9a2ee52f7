package com.tencent.shark.engine;

import com.tencent.tmf.shark.core.TaskExecutor;

/**
 * Hands the engine the app's own providers: its work runs through TaskDispatcher, on the shared
 * thread pool.
 */
public final class SharkProviderFactory {

    public TaskExecutor createExecutor() {
        return new TaskDispatcher();
    }
}
