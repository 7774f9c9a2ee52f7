/*
 * A rounded white card that inflates a fixed layout into itself and installs a
 * DismissClickListener bound to this view. Every constructor runs the same setup.
 * startSecureDownload reports a stat, sets a static flag and queues a single-item download task
 * with DownloadCenter. A download callback can be stored for other code in the package.
 */
package com.tencent.transfer.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.transfer.R;
import com.tencent.transfer.download.DownloadCenter;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadQueueException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;

public class RecommendSecureLayout extends ConstraintLayout {
    /**
     * The value is stored by setDownloadCallback and read only by package code. The interface
     * declares no methods.
     */
    DownloadCallback downloadCallback;

    private OnClickListener clickListener = new DismissClickListener(this);

    /**
     * This static flag is shared by all instances and never reset here. It is set before the task
     * is queued, so it stays true even if queuing throws.
     */
    public static boolean downloadStarted = false;

    public RecommendSecureLayout(Context context) {
        super(context);
        setupView(context);
    }

    public RecommendSecureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public RecommendSecureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        // The layout is inflated with this view as the parent, so its children are added directly
        // to this view.
        LayoutInflater.from(context).inflate(R.layout.layout_secure_ad, this);
        setBackgroundResource(R.drawable.bg_white_corner);
        setOnClickListener(clickListener);
    }

    public void setDownloadCallback(DownloadCallback callback) {
        downloadCallback = callback;
    }

    /**
     * This is static, so it runs without any instance. The download item's title also gives its
     * key, which is the title plus ".apk".
     */
    static void startSecureDownload() {
        StatReporter.reportCount(90382);
        downloadStarted = true;
        ArrayList<DownloadItem> list = new ArrayList<>(1);
        DownloadItem item = new DownloadItem();
        item.packageName = "com.tencent.qqpimsecure";
        item.title = "\u5b89\u5168\u52a9\u624b";
        item.key = "\u5b89\u5168\u52a9\u624b.apk";
        item.apkUrl = "https://download.example/s?aid=index&p=1&c=102879&vt=1&pf=0";
        item.iconUrl = "http://static.example/transfer/secure_logo_144.png";
        list.add(item);
        // Queue errors of either type are printed and swallowed. The caller cannot tell whether
        // the task was added.
        try {
            DownloadCenter.getInstance().addTasks(list);
        } catch (DownloadException e) {
            e.printStackTrace();
        } catch (DownloadQueueException e) {
            e.printStackTrace();
        }
    }

    public interface DownloadCallback {
    }
}
