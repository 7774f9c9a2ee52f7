/*
 * Defines the engine contract: start with a role, listener, parameters and a continue flag, then
 * run, plus a cancel call and a per-item callback setter.
 */
package com.tencent.transfer.services.engine;

import com.tencent.transfer.apps.task2.TransferDataItem;
import com.tencent.transfer.apps.task2.TransferParams;

/**
 * 传送引擎
 *
 */
public interface TransferEngine {
    enum EngineType {
        ETEngineServer, // 服务端引擎
        ETEngineClient  // 客户端引擎
    }

    /**
     * 开始
     */
    void start(EngineType tp, TransferListener listener, TransferParams para, boolean isContinue);

    void run();

    void setCallback(TransferDataItem callback);

    void cancel();
}
