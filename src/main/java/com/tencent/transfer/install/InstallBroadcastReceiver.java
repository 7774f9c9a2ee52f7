/*
 * Handles an install broadcast by taking the package name from the intent data, removing a leading
 * "package:" scheme, and dropping the event if nothing is left. It then calls every registered
 * listener, passes the package name to the download manager and reports a usage count. Listeners
 * are kept in a static list, so a registration is not tied to any one receiver instance.
 */
package com.tencent.transfer.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;

/**
 * 接收安装事件广播
 */
public class InstallBroadcastReceiver extends BroadcastReceiver
{

    public interface InstallListener
    {
        void onInstalled();
    }

    private static ArrayList<InstallListener> listeners = new ArrayList<InstallListener>(2);

    /**
     * Adding a listener that is already present moves it to the end of the list, so it is called
     * last and is never stored twice.
     */
    public static void addListener(InstallListener listener)
    {
        if (listeners.contains(listener))
        {
            listeners.remove(listener);
            listeners.add(listener);
        }
        else
        {
            listeners.add(listener);
        }
    }

    public static void removeListener(InstallListener listener)
    {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The data string has the form "package:<name>", so "package:com.example.app" becomes
        // "com.example.app" below.
        String packageName = intent.getDataString();
        if (TextUtils.isEmpty(packageName))
        {
            return;
        }
        if (packageName.startsWith("package:"))
        {
            packageName = packageName.substring("package:".length());
        }
        // A bare "package:" becomes an empty name after the prefix is removed, and the event is
        // dropped here.
        if (TextUtils.isEmpty(packageName))
        {
            return;
        }

        // Listeners are not told which package was installed, so they fire for any package.
        for (InstallListener listener : listeners)
        {
            listener.onInstalled();
        }
        DownloadManager.getInstance().onAppInstalled(packageName);
        StatReporter.reportCount(90276);
    }

}
