/*
 * Holds the settings and item list that TransferManagerImpl fills through its setters and later
 * reads on the transfer thread. The context is stored but has no getter in this class. getItems
 * returns the internal list itself, so clearing or changing that list changes the state directly.
 */
package com.tencent.transfer.background.transfer;

import android.content.Context;

import com.tencent.transfer.apps.task2.TransferDataItem;
import com.tencent.transfer.apps.task2.TransferParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据迁移参数
 */
final class TransferState {

    // 上下文
    private Context context;

    // 模式
    private int mode;

    // 是否自动处理
    private boolean enabled;

    // 配置类
    private TransferParams config;

    // 数据项
    private List<TransferDataItem> items = new ArrayList<TransferDataItem>();

    final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    final boolean isEnabled() {
        return enabled;
    }

    final void setContext(Context context) {
        this.context = context;
    }

    final int getMode() {
        return mode;
    }

    final void setMode(int mode) {
        this.mode = mode;
    }

    final TransferParams getConfig() {
        return config;
    }

    final void setConfig(TransferParams config) {
        this.config = config;
    }

    final List<TransferDataItem> getItems() {
        return items;
    }

    final void addItem(TransferDataItem item) {
        // Null or duplicate items are added as given, with no check.
        this.items.add(item);
    }

}
