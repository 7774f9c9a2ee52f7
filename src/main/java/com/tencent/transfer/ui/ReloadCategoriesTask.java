/*
 * Runnable that asks the shared TransferDataLoader to load each listed category in list order. It
 * runs on whatever thread executes it.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.transfer.TransferDataLoader;

import java.util.List;

/**
 * Reloads the data of the given (checked, non-empty) categories.
 */
final class ReloadCategoriesTask implements Runnable {
    final PackActivity activity;
    final List<UTransferDataType> types;

    ReloadCategoriesTask(PackActivity activity, List<UTransferDataType> types) {
        this.activity = activity;
        this.types = types;
    }

    @Override
    public final void run() {
        // The application context is passed so the shared loader does not hold the activity.
        TransferDataLoader loader = TransferDataLoader.getInstance(activity.getApplicationContext());
        // An empty list loads nothing. Each listed type gets its own loadData call, including a
        // type listed twice.
        for (UTransferDataType type : types) {
            loader.loadData(type);
        }
    }
}
