package com.tencent.transfer.common.cloudcmd.business.transferoperate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the operation slots of the transfer-operation cloud command: the finish-page banner
 * ("finish") and the main-page score recommendation ("score"). The command's parameters come in
 * groups of four: slot, image url, button text, jump url. Listeners hear of every update.
 */
public final class TransferOperateManager {

    public interface OperateListener {
        void onOperationUpdated();
    }

    static final String SLOT_FINISH = "finish";
    static final String SLOT_SCORE = "score";
    private static final String KEY_PREFIX = "TR_OP_";

    private static volatile TransferOperateManager instance;

    private final List<OperateListener> listeners = new ArrayList<>();

    private TransferOperateManager() {}

    public static TransferOperateManager getInstance() {
        if (instance == null) {
            synchronized (TransferOperateManager.class) {
                if (instance == null) {
                    instance = new TransferOperateManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(OperateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(OperateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores each complete group of four parameters under its slot; a trailing partial group is
     * ignored. Then tells the listeners.
     */
    public void update(List<String> params) {
        if (params == null) {
            return;
        }
        for (int i = 0; i + 3 < params.size(); i += 4) {
            TransferOperateInfo info = new TransferOperateInfo();
            info.slot = params.get(i);
            info.imageUrl = params.get(i + 1);
            info.buttonText = params.get(i + 2);
            info.jumpUrl = params.get(i + 3);
            if (!TextUtils.isEmpty(info.slot)) {
                SettingsManager.getInstance().putString(KEY_PREFIX + info.slot, info.encode());
            }
        }
        List<OperateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (OperateListener listener : copy) {
            listener.onOperationUpdated();
        }
    }

    private TransferOperateInfo load(String slot) {
        return TransferOperateInfo.decode(SettingsManager.getInstance().getString(KEY_PREFIX + slot, ""));
    }

    /** The finish-page banner, or null when none was sent. */
    public TransferOperateInfo getOperateInfo() {
        return load(SLOT_FINISH);
    }

    /** The main-page score recommendation, or null when none was sent. */
    public TransferOperateInfo getScoreRecommendConfig() {
        return load(SLOT_SCORE);
    }

    /** Reports that the slot was shown or used, with its jump url as value. */
    public void report(int statId, TransferOperateInfo info) {
        StatReporter.reportString(statId, info == null ? "" : info.jumpUrl);
    }

    /**
     * Opens the slot's jump url; an empty url or no app to open it does nothing.
     */
    public void handleClick(TransferOperateInfo info, Activity activity) {
        if (info == null || activity == null || TextUtils.isEmpty(info.jumpUrl)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.jumpUrl));
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
