/*
 * Runs when the user swipes away the shared notice, because NotificationHelper sets it as the
 * delete intent, and records the swipe in a static flag.
 */
package com.tencent.transfer.notification;

import android.app.IntentService;
import android.content.Intent;

/**
 * 定义被删除事件的Intent为该Service
 */
public class NotificationCancelService extends IntentService {

    /**
     * NotificationHelper.show resets this flag and canShow reads it.
     */
    public static boolean cancelled;

    /**
     * 默认运行任务在工作线程
     */
    public NotificationCancelService()
    {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        cancelled = true;
    }

}
